/*
 * Re-exports the window theme's style id from the generated resource class.
 */
package com.fenlerel.msdict.viewer;

/**
 * Style resource ids.
 */
public final class StyleIds {
    public static final int ThemeWindowNoMinWidth = R.style.ThemeWindowNoMinWidth;
}
