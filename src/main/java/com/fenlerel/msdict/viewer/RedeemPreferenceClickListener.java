/*
 * Opens the register dialog, passing false, when its settings entry is clicked and a MainActivity
 * instance exists; the click is always reported as handled.
 */
package com.fenlerel.msdict.viewer;

import android.preference.Preference;

class RedeemPreferenceClickListener
        implements Preference.OnPreferenceClickListener {

    final SettingsFragment settingsFragment;

    RedeemPreferenceClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public boolean onPreferenceClick(Preference p) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().showRegisterDialog(false);
        }
        return true;
    }

}
