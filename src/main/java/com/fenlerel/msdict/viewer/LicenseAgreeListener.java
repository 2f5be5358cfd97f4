package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Stores the acceptance and carries on with the start-up the agreement held back.
 */
class LicenseAgreeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LicenseAgreeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_license_agreement", false).commit();
        activity.licenseDialogShown = false;
        activity.setupAdsOnResume();
    }
}
