/*
 * Closes MainActivity when its dialog is cancelled, for example by Back or by a touch outside it.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    ExitOnCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
