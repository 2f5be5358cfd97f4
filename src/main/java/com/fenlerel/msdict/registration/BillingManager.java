/*
 * Keeps one process-wide instance, created by init and returned by getInstance, which gives null
 * until init has run. Registration is checked with the license manager for each catalog version in
 * the kept range. A key bundled as an asset can be read, and a store purchase of the app's SKU
 * turns on the premium flag.
 */
package com.fenlerel.msdict.registration;

import android.content.Context;

import com.android.vending.billing.StoreService;
import com.fenlerel.billing.BillingHelper;
import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.engine.LicenseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Registration of the app for the catalog versions from minCatalogVersion to catalogVersion, and
 * the store purchases that unlock it.
 */
public class BillingManager {
    private static BillingManager instance = null;

    final Context context;
    final String appKey;
    final int minCatalogVersion;
    final int catalogVersion;

    BillingManager(Context context, String appKey, int minCatalogVersion, int catalogVersion) {
        this.context = context;
        this.appKey = appKey;
        this.minCatalogVersion = minCatalogVersion;
        this.catalogVersion = catalogVersion;
    }

    public static BillingManager getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey, short minCatalogVersion, short catalogVersion, short version) {
        // Keeps the application context rather than the caller's; a second init replaces the first
        // instance.
        instance = new BillingManager(context.getApplicationContext(), appKey, minCatalogVersion, catalogVersion);
    }

    public boolean isRegistered() {
        int productId = DictionaryManager.getInstance(context).getProductId();
        // The range is inclusive. With min 3 and catalog 5, versions 3, 4 and 5 are checked and
        // the first registered one returns true. If min exceeds catalog, nothing is checked and
        // the result is false.
        for (int v = minCatalogVersion; v <= catalogVersion; v++)
            if (LicenseManager.getInstance(context).isRegistered(productId, v))
                return true;
        return false;
    }

    /**
     * A key shipped with the installation (asset "registration.key"), or null.
     */
    public String getPredefinedKey() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("registration.key")));
            try {
                // Only the first line is returned; an empty asset gives null, and a missing asset
                // ends in the IOException branch, which also gives null.
                return reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Takes over a purchase the store reports for the app's product.
     */
    public void queryInventory(String type) {
        // Premium is only switched on here, and only when it is not already set.
        if (StoreService.isPurchased(context, BillingHelper.getSku(context)) && !MSDictApp.isPremium())
            MSDictApp.setPremium(true, context);
    }
}
