package com.fenlerel.msdict.registration;

import android.content.Context;

import com.fenlerel.msdict.support.Devices;

public class LicenseUtils {
    /**
     * Keys are checked by the licence server, so a check needs the network.
     */
    public static boolean isAvailable(Context context) {
        return Devices.isNetworkAvailable(context);
    }
}
