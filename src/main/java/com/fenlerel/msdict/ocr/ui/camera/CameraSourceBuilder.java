/*
 * Fills in the fields of a single CameraSource created in the constructor. Each setter writes
 * straight into it and returns the builder for chaining. build returns that same instance, so
 * setters called after build still change it. Values never set keep Java defaults, such as facing
 * 0 and a requested size of 0x0.
 */
package com.fenlerel.msdict.ocr.ui.camera;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Collects the camera settings for a CameraSource. A null flash or focus mode leaves the camera's
 * default.
 */
public class CameraSourceBuilder {
    final CameraSource cameraSource;

    public CameraSourceBuilder(Context context, Detector<?> detector) {
        cameraSource = new CameraSource(context, detector);
    }

    public CameraSourceBuilder setFacing(int facing) {
        cameraSource.facing = facing;
        return this;
    }

    public CameraSourceBuilder setRequestedPreviewSize(int width, int height) {
        cameraSource.requestedWidth = width;
        cameraSource.requestedHeight = height;
        return this;
    }

    public CameraSourceBuilder setRequestedFps(float fps) {
        cameraSource.requestedFps = fps;
        return this;
    }

    public CameraSourceBuilder setFlashMode(String mode) {
        cameraSource.flashMode = mode;
        return this;
    }

    public CameraSourceBuilder setFocusMode(String mode) {
        cameraSource.focusMode = mode;
        return this;
    }

    public CameraSource build() {
        return cameraSource;
    }
}
