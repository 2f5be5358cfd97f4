/*
 * Decides from SharedPreferences whether to show the rate prompt, counting launches and measuring
 * time since a stored first-launch date. shouldShowRate must run first: it caches the preferences
 * in a static field that disableRatePrompt and markFirstLaunch write to. Once dontshowagain is
 * set, later shouldShowRate calls return false without touching the counters.
 */
package com.fenlerel.msdict.viewer;

import android.content.SharedPreferences;

public class RatePrompt {
    private static SharedPreferences prefs;
    private static int promptDelayDays = 3;
    private static int promptLaunchLimit = 10;

    public static boolean shouldShowRate(final SharedPreferences prefs,
                                           final int versionCode) {
        // Only the first preferences passed are cached; later calls read their own argument but
        // leave the static field unchanged.
        if (RatePrompt.prefs == null) {
            RatePrompt.prefs = prefs;
        }

        boolean shouldShowRate = true;

        if (prefs.getBoolean("dontshowagain", false)) {
            shouldShowRate = false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0);
            ++launch_count;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // Zero means no date is stored yet, so the current time becomes the first launch.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // A new app version restarts the waiting period
            if (prefs.getInt("savedVersionCode", 0) != versionCode) {

                editor.putInt("savedVersionCode", versionCode);
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.putBoolean("dontshowagain", false);
            }

            // Commit changes
            editor.commit();

            // Wait at least n days before opening
            shouldShowRate = System.currentTimeMillis() >= date_firstLaunch
                             + promptDelayDays * 24 * 60 * 60 * 1000
                             && date_firstLaunch > 0;

        }

        return shouldShowRate;
    }

    public static void disableRatePrompt() {
        // Writes through the cached prefs, so it needs an earlier shouldShowRate call.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dontshowagain", true);
        editor.commit();
    }

    public static void markFirstLaunch() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("date_firstlaunch", System.currentTimeMillis());
        editor.commit();
    }
}
