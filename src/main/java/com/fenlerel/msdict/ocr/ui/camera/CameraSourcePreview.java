/*
 * Starts the camera source only once both start has been called and the SurfaceView's surface
 * exists. Either event may come first: each sets its flag and calls startIfReady. That starts the
 * camera, gives the overlay the chosen preview size and facing, and clears old graphics.
 */
package com.fenlerel.msdict.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview on a SurfaceView; the camera starts once the surface exists. Children
 * from the layout, such as the GraphicOverlay, fill the view above the preview.
 */
public class CameraSourcePreview extends ViewGroup {
    final SurfaceView surfaceView;
    boolean startRequested;
    boolean surfaceAvailable;
    CameraSource cameraSource;
    GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            // startRequested is cleared only after the camera starts, so if start throws, a later
            // surfaceCreated tries again.
            cameraSource.start(surfaceView.getHolder());
            // Must follow start, since the preview size is chosen there.
            overlay.setCameraInfo(cameraSource.getPreviewSize().width, cameraSource.getPreviewSize().height,
                    cameraSource.getCameraFacing());
            overlay.clear();
            startRequested = false;
        }
    }

    public void stop() {
        if (cameraSource != null)
            cameraSource.stop();
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            // Dropping the reference makes later stop and release calls do nothing.
            cameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child fills the whole view, so the overlay covers the preview exactly. That
        // includes the SurfaceView added in the constructor and the layout children added after
        // it.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).layout(0, 0, right - left, bottom - top);
    }

    class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag is cleared; the camera keeps running until stop or release is called.
            surfaceAvailable = false;
        }
    }
}
