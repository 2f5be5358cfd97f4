package com.fenlerel.msdict.ocr.ui.camera;

import android.graphics.Canvas;
import android.hardware.Camera;

/**
 * A graphic drawn on a GraphicOverlay. Frame coordinates map to overlay coordinates through the
 * overlay's scale; the front camera's image is mirrored.
 */
public abstract class OverlayGraphic {
    final GraphicOverlay overlay;

    public OverlayGraphic(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public abstract void draw(Canvas canvas);

    public abstract boolean isHit(float x, float y);

    public float translateX(float x) {
        float scaled = x * overlay.getWidth() / overlay.previewWidth;
        return overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? overlay.getWidth() - scaled : scaled;
    }

    public float translateY(float y) {
        return y * overlay.getHeight() / overlay.previewHeight;
    }

    public void redraw() {
        overlay.postInvalidate();
    }
}
