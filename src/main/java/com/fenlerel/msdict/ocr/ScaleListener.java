package com.fenlerel.msdict.ocr;

import android.view.ScaleGestureDetector;

/**
 * Pinch on the capture screen zooms the camera.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final OcrCaptureActivity activity;

    ScaleListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (activity.cameraSource != null)
            activity.cameraSource.zoom(detector.getScaleFactor());
        return true;
    }
}
