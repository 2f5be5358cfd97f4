/*
 * Closes MainActivity when any button of its dialog is pressed; it does not check which button it
 * was.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
