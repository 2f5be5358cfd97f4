package com.fenlerel.util;

/**
 * Anything that has a size in pixels, such as a cached image.
 */
public interface SizeProvider {
    int getWidth();

    int getHeight();
}
