/*
 * Forwards the ad check to BillingHelper, which allows ads only without premium.
 */
package com.fenlerel.billing;

import android.content.Context;

public class BillingUtils {
    public static boolean isAdSupported(Context context) {
        return BillingHelper.isAdSupported(context);
    }
}
