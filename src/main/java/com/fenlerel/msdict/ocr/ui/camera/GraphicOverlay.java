package com.fenlerel.msdict.ocr.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * View drawn over the camera preview; it is the capture area. Graphics are added and cleared on
 * the detector's thread, so the list is guarded and redraws are posted.
 */
public class GraphicOverlay extends View {
    final List<OverlayGraphic> graphics = new ArrayList<>();
    int previewWidth;
    int previewHeight;
    int facing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The given height in dp, in pixels.
     */
    public static int calculateHeight(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (graphics) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(OverlayGraphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * True when the rect, in overlay coordinates, lies within the overlay.
     */
    public boolean isInside(Rect rect) {
        return rect.left >= 0 && rect.top >= 0 && rect.right <= getWidth() && rect.bottom <= getHeight();
    }

    /**
     * The graphic under a point given in screen coordinates, or null.
     */
    public OverlayGraphic getGraphicAt(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        synchronized (graphics) {
            for (OverlayGraphic graphic : graphics) {
                if (graphic.isHit(rawX - location[0], rawY - location[1]))
                    return graphic;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (OverlayGraphic graphic : graphics)
                graphic.draw(canvas);
        }
    }
}
