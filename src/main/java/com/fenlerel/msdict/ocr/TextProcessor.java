/*
 * Receives each batch of text blocks from the recognizer, draws on the overlay only the blocks
 * whose mapped outlines lie inside it, and splits those blocks' text into candidate words for a
 * WordListener. Every pass clears the overlay first, so only the latest detections are shown.
 */
package com.fenlerel.msdict.ocr;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.fenlerel.msdict.ocr.ui.camera.GraphicOverlay;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextProcessor implements Detector.Processor<TextBlock> {
    // The overlay that detected text blocks are drawn on
    private GraphicOverlay overlay;
    private WordListener listener;

    TextProcessor(GraphicOverlay overlay, WordListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    /**
     * Gets text block rect
     */
    private Rect getTextRect(TextBlockGraphic graphic) {
        // Maps the block's camera-frame box into overlay coordinates, truncating the floats to
        // ints for the isInside check.
        int left = graphic.getTextBlock().getBoundingBox().left;
        int top = graphic.getTextBlock().getBoundingBox().top;
        int right = graphic.getTextBlock().getBoundingBox().right;
        int bottom = graphic.getTextBlock().getBoundingBox().bottom;

        float overlayLeft = graphic.translateX(left);
        float overlayTop = graphic.translateY(top);
        float overlayRight = graphic.translateX(right);
        float overlayBottom = graphic.translateY(bottom);

        return new Rect((int)overlayLeft, (int)overlayTop, (int)overlayRight, (int)overlayBottom);
    }

    /**
     * Reports words back to the listener
     */
    private void reportWords(ArrayList<String> words) {
        if (words != null) {
            for (String word : words) {
                // The listener gets words on whichever thread delivers detections; WordListAdapter
                // posts its list changes to the UI thread.
                listener.onWordDetected(word);
            }
        }
    }

    private boolean containsDigit(String s) {
        final Pattern regex = Pattern.compile("\\d");
        final Matcher matcher = regex.matcher(s);
        return matcher.find();
    }

    /**
     * Splits block value into multiple words
     */
    private ArrayList<String> splitWords(String value) {
        ArrayList<String> words = new ArrayList<>();

        if (value != null) {
            // Splitting on non-word characters and underscores breaks at spaces and punctuation;
            // parts shorter than two characters or holding a digit are then dropped, so "Hello,
            // world_2x" yields Hello and world.
            String[] parts = value.split("[\\W_]");
            for (String part : parts) {
                if (!TextUtils.isEmpty(part) && part.length() >= 2 && !containsDigit(part)) {
                    words.add(part.trim());
                }
            }
        }

        return words;
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> results) {
        // Clearing first removes the previous pass's graphics, so a block that is no longer
        // detected disappears.
        overlay.clear();

        SparseArray<TextBlock> textBlocks = results.getDetectedItems();

        for (int i = 0; i < textBlocks.size(); ++i) {
            TextBlock text = textBlocks.valueAt(i);

            TextBlockGraphic graphic = new TextBlockGraphic(overlay, text);

            Rect rect = getTextRect(graphic);

            // Blocks reaching outside the overlay are neither drawn nor reported.
            if (overlay.isInside(rect)) {
                overlay.add(graphic);
                ArrayList<String> words = splitWords(text.getValue());
                reportWords(words);
            }
        }
    }

    @Override
    public void release() {
        overlay.clear();
    }
}
