/*
 * Turns the torch on or off to match the flash toggle, reading the activity's flashToggle rather
 * than the isChecked argument, and does nothing while no camera source exists.
 */
package com.fenlerel.msdict.ocr;

import android.hardware.Camera;
import android.widget.CompoundButton;

class FlashListener implements CompoundButton.OnCheckedChangeListener {
    final OcrCaptureActivity activity;

    FlashListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.cameraSource != null) {
            activity.cameraSource.setFlashMode(
                    activity.flashToggle.isChecked() ?
                            Camera.Parameters.FLASH_MODE_TORCH :
                            Camera.Parameters.FLASH_MODE_OFF);
        }
    }
}
