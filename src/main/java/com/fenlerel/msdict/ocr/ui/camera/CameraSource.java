/*
 * Opens the camera with the wanted facing, the supported preview size and frame-rate range nearest
 * to the request, and NV21 frames, then hands preview frames to the detector on one worker thread.
 * The volatile processing flag links the camera callback and the worker. The callback sets it
 * before queueing a frame, and the worker clears it when the detector returns. Flash and focus
 * modes stored while the camera is closed are applied when start opens it.
 */
package com.fenlerel.msdict.ocr.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the camera and passes its preview frames to the detector on a worker thread. Frames that
 * arrive while the detector is still busy are dropped.
 */
public class CameraSource {
    final Context context;
    final Detector<?> detector;
    int facing;
    int requestedWidth;
    int requestedHeight;
    float requestedFps;
    String flashMode;
    String focusMode;

    Camera camera;
    Camera.Size previewSize;
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    volatile boolean processing;

    CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public void start(SurfaceHolder holder) throws IOException {
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Cameras are scanned in id order and a later match overwrites an earlier one, so the
        // highest id with the wanted facing is the one opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing)
                id = i;
        }
        if (id == -1)
            throw new IOException("No camera facing " + facing);
        camera = Camera.open(id);

        Camera.Parameters params = camera.getParameters();
        // The supported size and frame rate range nearest to the requested ones.
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        // The distance is the sum of the width and height differences. Requesting 1280x720 from
        // 1920x1080 (1000), 1280x960 (240) and 1024x768 (304) picks 1280x960. The strict
        // comparison keeps the earlier size on a tie.
        previewSize = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight)
                    < Math.abs(previewSize.width - requestedWidth) + Math.abs(previewSize.height - requestedHeight))
                previewSize = size;
        }
        params.setPreviewSize(previewSize.width, previewSize.height);
        // Supported ranges are in thousandths of a frame per second, so 30 fps becomes 30000. Then
        // {30000,30000} (distance 0) wins over {15000,30000} (distance 15000).
        int fps = (int) (requestedFps * 1000);
        int[] range = null;
        for (int[] r : params.getSupportedPreviewFpsRange()) {
            if (range == null || Math.abs(fps - r[0]) + Math.abs(fps - r[1]) < Math.abs(fps - range[0]) + Math.abs(fps - range[1]))
                range = r;
        }
        params.setPreviewFpsRange(range[0], range[1]);
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        // These run after setParameters so their own getParameters calls see the new preview
        // settings; modes stored before start are applied here.
        setFocusMode(focusMode);
        setFlashMode(flashMode);

        camera.setPreviewCallback(new FrameCallback());
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            // Clearing the callback before release stops further frames reaching FrameCallback.
            // Nulling camera makes stop repeatable and makes the mode setters and zoom return
            // without effect until the next start.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        // After shutdown the worker takes no new frames, so this instance must not be started
        // again; the detector is released here too.
        worker.shutdown();
        detector.release();
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Applies the mode to the running camera when it supports it. Returns whether it was applied.
     */
    public boolean setFlashMode(String mode) {
        // The mode is stored even when it cannot be applied now, so start reapplies it after
        // opening the camera.
        flashMode = mode;
        if (camera == null || mode == null)
            return false;
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode))
            return false;
        params.setFlashMode(mode);
        camera.setParameters(params);
        return true;
    }

    public boolean setFocusMode(String mode) {
        focusMode = mode;
        if (camera == null || mode == null)
            return false;
        Camera.Parameters params = camera.getParameters();
        if (!params.getSupportedFocusModes().contains(mode))
            return false;
        params.setFocusMode(mode);
        camera.setParameters(params);
        return true;
    }

    /**
     * Scales the camera zoom by the pinch factor, within the camera's range.
     */
    public void zoom(float scale) {
        if (camera == null)
            return;
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported())
            return;
        int max = params.getMaxZoom();
        // The pinch factor minus one is taken as a fraction of the full range. With max 60 and
        // zoom 10, scale 1.2 gives 10 + 12 = 22, while scale 0.5 gives -20, which is clamped to 0.
        params.setZoom(Math.max(0, Math.min(max, Math.round(params.getZoom() + (scale - 1) * max))));
        camera.setParameters(params);
    }

    class FrameCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // While the worker holds a frame, later frames are skipped rather than queued.
            if (processing)
                return;
            processing = true;
            // The frame wraps the camera's byte array and takes its size from previewSize, chosen
            // in start, to match the NV21 format set there.
            worker.execute(new FrameTask(new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), previewSize.width, previewSize.height, ImageFormat.NV21)
                    .build()));
        }
    }

    class FrameTask implements Runnable {
        final Frame frame;

        FrameTask(Frame frame) {
            this.frame = frame;
        }

        @Override
        public void run() {
            try {
                detector.receiveFrame(frame);
            } finally {
                // Cleared in finally so a detector that throws does not block every later frame.
                processing = false;
            }
        }
    }
}
