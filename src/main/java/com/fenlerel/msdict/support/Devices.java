package com.fenlerel.msdict.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;

import com.fenlerel.msdict.viewer.MSDictApp;

public class Devices {
    /**
     * Premium bought on this device (the billing flag MSDictApp keeps).
     */
    public static boolean isPremium(Context context) {
        return MSDictApp.isPremium();
    }

    /**
     * The device shows the app's notifications (the user has not turned them off).
     */
    public static boolean isSupported(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
