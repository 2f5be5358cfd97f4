package com.fenlerel.msdict.viewer.data;

/**
 * A pair of numbers. The catalog versions use width for the minimum and height for the current
 * version.
 */
public class Dimensions {
    private final int width;
    private final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
