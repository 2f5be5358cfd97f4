package com.fenlerel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.StoreService;
import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

/**
 * Purchases of the premium product through the store's billing service.
 */
public class BillingHelper {
    private static BillingHelper instance = null;

    public static BillingHelper getInstance() {
        if (instance == null)
            instance = new BillingHelper();
        return instance;
    }

    /**
     * The store sells the premium product under the catalog's product key.
     */
    public static String getSku(Context context) {
        return DictionaryManager.getInstance(context).getProductKey();
    }

    /**
     * The free and plus editions sell their premium content inside the app.
     */
    public static boolean isInAppBilling(Context context) {
        return MSDictApp.isFreemium(context) || MSDictApp.isFreeEdition(context) || MSDictApp.isPlusEdition(context)
                || MSDictApp.isWordNet(context);
    }

    public static boolean isPurchaseEnabled(Context context) {
        return StoreService.isBillingSupported(context) && !MSDictApp.isPremium();
    }

    /**
     * Ads belong to the unpaid app.
     */
    public static boolean isAdSupported(Context context) {
        return !MSDictApp.isPremium();
    }

    public static boolean shouldShowAds(Context context) {
        return isAdSupported(context);
    }

    /**
     * The buy screen closes with RESULT_OK once the store has taken the payment.
     */
    public void purchase(Activity activity) {
        if (StoreService.buy(activity, getSku(activity)) == StoreService.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Takes the buy screen's result (request 0) and reports a purchase the store confirms.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        MainActivity activity = MainActivity.getInstance();
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || !StoreService.isPurchased(activity, getSku(activity)))
            return false;
        activity.onPurchaseComplete();
        return true;
    }
}
