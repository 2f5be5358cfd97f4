/*
 * Overlay graphic that outlines one recognized text block and answers hit tests against that
 * outline. The block's bounding box is in camera-frame coordinates, so draw and isHit map each
 * edge through translateX and translateY before using it.
 */
package com.fenlerel.msdict.ocr;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.TextBlock;
import com.fenlerel.msdict.ocr.ui.camera.GraphicOverlay;
import com.fenlerel.msdict.ocr.ui.camera.OverlayGraphic;

/**
 * Graphic instance for rendering TextBlock position and size within an associated graphic
 * overlay view.
 */
public class TextBlockGraphic extends OverlayGraphic {

    /**
     * Set up by the first constructor call.
     */
    private static Paint strokePaint;
    private static Paint textPaint;

    private final TextBlock textBlock;

    TextBlockGraphic(GraphicOverlay overlay, TextBlock text) {
        super(overlay);

        this.textBlock = text;

        // The paints are static, so the first graphic creates them and later ones reuse them; the
        // outline is white and four pixels wide.
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(4.0f);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(54.0f);
        }
        // Redraw the overlay, as this graphic has been added.
        redraw();
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    @Override
    public void draw(Canvas canvas) {
        TextBlock text = textBlock;
        if (text != null) {
            RectF rect = new RectF(text.getBoundingBox());
            rect.left = translateX(rect.left);
            rect.top = translateY(rect.top);
            rect.right = translateX(rect.right);
            rect.bottom = translateY(rect.bottom);
            canvas.drawRect(rect, strokePaint);
        }
    }

    @Override
    public boolean isHit(float x, float y) {
        TextBlock text = textBlock;

        if (text != null) {
            RectF rect = new RectF(text.getBoundingBox());
            rect.left = translateX(rect.left);
            rect.top = translateY(rect.top);
            rect.right = translateX(rect.right);
            rect.bottom = translateY(rect.bottom);
            // The comparisons are strict, so a point exactly on an edge misses: for a mapped box
            // spanning x 10 to 50, x = 10 misses and x = 11 hits.
            return rect.left < x && rect.right > x && rect.top < y && rect.bottom > y;
        }

        return false;
    }
}
