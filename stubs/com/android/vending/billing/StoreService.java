// Stand-in for the app store's in-app billing service (the store app on a device), which no
// registry serves: it answers "not purchased" for every product. Only recordPurchase, which tests
// call, adds a purchase; it is kept in the stand-in's own preferences file.
package com.android.vending.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StoreService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    static Context prefsContext(Context context) {
        return context.getApplicationContext();
    }

    /**
     * Binds as the store's service does: the connection is reported on the main thread.
     */
    public static void connect(Context context, Runnable onConnected) {
        new Handler(Looper.getMainLooper()).post(onConnected);
    }

    public static boolean isBillingSupported(Context context) {
        return true;
    }

    public static boolean isPurchased(Context context, String sku) {
        return prefsContext(context).getSharedPreferences("store-stand-in", Context.MODE_PRIVATE).getBoolean(sku, false);
    }

    /**
     * A purchase flow that the user never completes, unless a test recorded the purchase first.
     */
    public static int buy(Context context, String sku) {
        return isPurchased(context, sku) ? RESULT_OK : RESULT_USER_CANCELED;
    }

    public static void recordPurchase(Context context, String sku) {
        prefsContext(context).getSharedPreferences("store-stand-in", Context.MODE_PRIVATE).edit().putBoolean(sku, true).commit();
    }
}
