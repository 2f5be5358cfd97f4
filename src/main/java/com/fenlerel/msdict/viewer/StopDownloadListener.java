package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancel on the download warning: the service stops without downloading.
 */
class StopDownloadListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    StopDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopService(new Intent(activity, DownloadService.class));
    }
}
