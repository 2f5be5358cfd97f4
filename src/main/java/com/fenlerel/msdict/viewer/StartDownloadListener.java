/*
 * Starts DownloadService with the download action on a button click, whichever button index
 * arrives.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK on the download warning: the service downloads the dictionaries.
 */
class StartDownloadListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    StartDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An explicit intent with a null data URI, so only the action and the class choose the
        // work.
        activity.startService(new Intent(DownloadService.ACTION_DOWNLOAD, null, activity, DownloadService.class));
    }
}
