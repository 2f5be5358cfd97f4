package com.fenlerel.msdict.viewer.dictionaries;

import android.content.Context;

/**
 * A redeem code is taken by the store as a purchase of the redeem product.
 */
public class RedeemValidator {
    final Context context;

    RedeemValidator(Context context) {
        this.context = context;
    }

    public static RedeemValidator getInstance(Context context) {
        return new RedeemValidator(context);
    }

    public boolean isRedeemed(int redeemProductId, String redeemKey) {
        return PurchaseStore.getInstance(context).isPurchased(redeemProductId, redeemKey);
    }
}
