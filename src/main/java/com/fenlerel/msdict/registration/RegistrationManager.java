/*
 * Keeps one instance, null until initialize runs, holding the application context and the product
 * and site ids. isRegistered and register pass those ids to the license manager on every call, so
 * no result is cached here.
 */
package com.fenlerel.msdict.registration;

import android.app.Activity;
import android.content.Context;

import com.fenlerel.msdict.viewer.engine.LicenseManager;

/**
 * Registration of the dictionary shown in About, under its product and site ids.
 */
public class RegistrationManager {
    private static RegistrationManager instance = null;

    final Context context;
    final int productId;
    final int siteId;

    RegistrationManager(Context context, int productId, int siteId) {
        this.context = context;
        this.productId = productId;
        this.siteId = siteId;
    }

    public static RegistrationManager getInstance() {
        return instance;
    }

    public static void initialize(Activity activity, short appType, short productId, short siteId, short version) {
        // A later initialize replaces the instance.
        instance = new RegistrationManager(activity.getApplicationContext(), productId, siteId);
    }

    public boolean isRegistered() {
        return LicenseManager.getInstance(context).isRegistered(productId, siteId);
    }

    public boolean register(String key) {
        return LicenseManager.getInstance(context).register(key, productId, siteId);
    }
}
