package com.fenlerel.msdict.viewer.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.engine.LicenseManager;

/**
 * The trial starts the first time it is looked at after installation ("trial-start" in the billing
 * preferences) and lasts the catalog's trial period. Premium or a registered key activates.
 */
public class TrialManager {
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    final Context context;
    final long startMillis;

    TrialManager(Context context) {
        this.context = context;
        SharedPreferences sp = MSDictApp.getBillingPrefs(context);
        if (!sp.contains("trial-start"))
            sp.edit().putLong("trial-start", System.currentTimeMillis()).commit();
        startMillis = sp.getLong("trial-start", 0);
    }

    public static TrialManager getInstance(Context context) {
        return new TrialManager(context);
    }

    public boolean isActivated(int productId, int version) {
        return MSDictApp.isPremium() || LicenseManager.getInstance(context).isRegistered(productId, version);
    }

    /**
     * Days of the trial period still to come; zero or less once it ran out.
     */
    public int getRemainingTrials() {
        long usedDays = (System.currentTimeMillis() - startMillis) / DAY_MILLIS;
        return DictionaryManager.getInstance(context).getTrialPeriod() - (int) usedDays;
    }
}
