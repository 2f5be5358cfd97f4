/*
 * Forwards confirmed single taps to the activity's hit test in raw screen coordinates, and falls
 * back to the default handling when no text block was hit.
 */
package com.fenlerel.msdict.ocr;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapListener extends GestureDetector.SimpleOnGestureListener {
    final OcrCaptureActivity activity;

    TapListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return activity.handleTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
    }
}
