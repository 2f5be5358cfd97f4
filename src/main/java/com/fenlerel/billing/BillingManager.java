package com.fenlerel.billing;

import android.content.Context;

import com.android.vending.billing.StoreService;

public class BillingManager {
    /**
     * Asks the store whether the premium product was bought.
     */
    public static boolean isPremium(Context context) {
        return StoreService.isPurchased(context, BillingHelper.getSku(context));
    }
}
