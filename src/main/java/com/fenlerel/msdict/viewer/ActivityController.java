package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The main screen's kept state, dropped and read again when premium unlocks more content.
 */
public class ActivityController {
    final Context context;

    ActivityController(Context context) {
        this.context = context;
    }

    public static ActivityController getInstance(Context context) {
        return new ActivityController(context.getApplicationContext());
    }

    /**
     * The restarted screen opens the default dictionary again.
     */
    public void resetState() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("LastOpenDict").commit();
    }

    public void reload(Activity activity) {
        MSDictApp.premium = MSDictApp.getBillingPrefs(activity).getBoolean("isPremium", false);
    }
}
