package com.fenlerel.billing;

import android.content.Context;

import com.android.vending.billing.StoreService;

/**
 * Connects to the store's billing service once per process and reports whether it can be used.
 */
public class BillingController {
    public static void initialize(Context context, BillingListener listener) {
        if (StoreService.isBillingSupported(context))
            listener.onBillingAvailable();
        else
            listener.onBillingUnavailable();
    }
}
