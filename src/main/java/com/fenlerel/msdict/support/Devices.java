package com.fenlerel.msdict.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlerel.msdict.viewer.MSDictApp;

public class Devices {
    /**
     * Premium bought on this device (the billing flag MSDictApp keeps).
     */
    public static boolean isPremium(Context context) {
        return MSDictApp.isPremium();
    }

    /**
     * The device may use the dictionary: premium, or the trial activated for its hardware.
     */
    public static boolean isSupported(Context context) {
        return MSDictApp.isDictionaryUsable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
