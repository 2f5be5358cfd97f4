/*
 * Answers purchase checks by asking the store service about a product key; each getInstance call
 * makes a new instance that holds only the context.
 */
package com.fenlerel.msdict.viewer.dictionaries;

import android.content.Context;

import com.android.vending.billing.StoreService;

/**
 * Purchases the store reports, by the catalog's product key.
 */
public class PurchaseStore {
    final Context context;

    PurchaseStore(Context context) {
        this.context = context;
    }

    public static PurchaseStore getInstance(Context context) {
        return new PurchaseStore(context);
    }

    public boolean isPurchased(int productId, String productKey) {
        // A null key counts as not purchased, and then the store is not asked.
        return productKey != null && StoreService.isPurchased(context, productKey);
    }
}
