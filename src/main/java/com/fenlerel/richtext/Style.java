package com.fenlerel.richtext;

/**
 * Presentation of a node: color (ARGB), font style, flags, decoration, alignment and margins.
 */
public class Style {
    public long color;
    public int fontStyle;
    public int flags;
    public int decoration;
    public int alignment;
    public int marginTop;
    public int marginLeft;
    public int marginRight;
    public int marginBottom;

    public static Style create() {
        return new Style();
    }
}
