package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

/**
 * Buttons of the download prompt: Download starts the download, Not now leaves it.
 */
class DownloadPromptListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DownloadPromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            activity.startDownload();
    }
}
