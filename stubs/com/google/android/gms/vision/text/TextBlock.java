// Stand-in for Google Mobile Vision's TextBlock (com.google.android.gms.vision.text): the text of
// one block, its lines separated by newlines, and its box in frame pixels.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public class TextBlock {
    final String value;
    final Rect boundingBox;

    public TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
