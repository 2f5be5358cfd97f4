/*
 * When MainActivity's download prompt is dismissed, this saves its don't-show-again checkbox to
 * default preferences and marks the prompt as handled for this activity.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class PromptDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    PromptDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing downloadPromptDialog afterwards makes any later dismiss event for the same
        // dialog do nothing.
        if (activity.downloadPromptDialog != null) {
            CheckBox cb = (CheckBox) activity.downloadPromptDialog.findViewById(ViewIds.check_box);
            if (cb.isChecked()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("suppres-download-prompt", true);
                // commit writes synchronously, so the flag is stored before any later prompt check
                // reads it.
                editor.commit();
            }
            // Once per activity: the closed prompt is not offered again until the next start.
            activity.downloadPromptSuppressed = true;
            activity.downloadPromptDialog = null;
        }
    }
}
