package com.fenlerel.billing;

import android.content.Context;

import com.android.vending.billing.StoreService;

/**
 * Connects to the store's billing service once per process and reports, once connected, whether
 * it can be used.
 */
public class BillingController {
    public static void initialize(final Context context, final BillingListener listener) {
        StoreService.connect(context, new Runnable() {
            @Override
            public void run() {
                if (StoreService.isBillingSupported(context))
                    listener.onBillingAvailable();
                else
                    listener.onBillingUnavailable();
            }
        });
    }
}
