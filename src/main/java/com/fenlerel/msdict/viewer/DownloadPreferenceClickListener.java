/*
 * Starts a data download when its settings entry is clicked and a MainActivity instance exists;
 * the click is always reported as handled.
 */
package com.fenlerel.msdict.viewer;

import android.preference.Preference;

class DownloadPreferenceClickListener
        implements Preference.OnPreferenceClickListener {

    final SettingsFragment settingsFragment;

    DownloadPreferenceClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public boolean onPreferenceClick(Preference p) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().startDownload();
        }
        return true;
    }

}
