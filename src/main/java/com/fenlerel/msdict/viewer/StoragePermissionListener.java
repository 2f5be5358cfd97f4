/*
 * A dialog button click that asks the activity for storage permission, whichever button was
 * pressed.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

class StoragePermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestStoragePermission();
    }
}
