package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

/**
 * Once the trial notice has told that downloads need activation, the download prompt is not
 * offered again in this activity.
 */
class TrialNoticeDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    TrialNoticeDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.downloadPromptSuppressed = true;
    }
}
