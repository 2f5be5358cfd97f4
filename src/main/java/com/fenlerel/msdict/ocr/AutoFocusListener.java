/*
 * Switches the camera between continuous-picture focus when the focus toggle is checked and plain
 * auto focus when unchecked; toggling before a camera source exists has no effect.
 */
package com.fenlerel.msdict.ocr;

import android.hardware.Camera;
import android.widget.CompoundButton;

class AutoFocusListener implements CompoundButton.OnCheckedChangeListener {
    final OcrCaptureActivity activity;

    AutoFocusListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.cameraSource != null) {
            activity.cameraSource.setFocusMode(isChecked ?
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE :
                    Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }
}
