/*
 * Records that a product version is registered on this device. register sends the package name,
 * the device's ANDROID_ID and the key to LicenseServer.verify, and only when that succeeds stores
 * a flag in the billing preferences. isRegistered later reads that flag without contacting the
 * server.
 */
package com.fenlerel.msdict.viewer.engine;

import android.content.Context;
import android.provider.Settings;

import com.fenlerel.license.server.LicenseServer;
import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.msdict.viewer.data.TrialManager;

/**
 * Registration keys per product and version. A key counts only once the licence server accepted
 * it; the acceptance is kept in the billing preferences.
 */
public class LicenseManager {
    final Context context;

    LicenseManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call; all lasting state lives in the billing preferences.
     */
    public static LicenseManager getInstance(Context context) {
        return new LicenseManager(context);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isRegistered(int productId, int version) {
        // The preference key is "registered-" plus the product id and the version, so product 12,
        // version 3 gives "registered-12-3".
        return MSDictApp.getBillingPrefs(context).getBoolean("registered-" + productId + "-" + version, false);
    }

    public boolean register(String key, int productId, int version) {
        if (!LicenseServer.verify(context.getPackageName(), getDeviceId(context), key))
            return false;
        MSDictApp.getBillingPrefs(context).edit().putBoolean("registered-" + productId + "-" + version, true).commit();
        return true;
    }

    public int getTrialDaysLeft() {
        return TrialManager.getInstance(context).getRemainingTrials();
    }
}
