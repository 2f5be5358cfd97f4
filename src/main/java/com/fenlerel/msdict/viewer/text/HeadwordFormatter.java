package com.fenlerel.msdict.viewer.text;

import android.graphics.Typeface;

/**
 * Shows headword markup in the result list.
 */
public class HeadwordFormatter {
    public static CharSequence format(String headword, Typeface symbolFont) {
        return TextMarkup.format(headword, symbolFont);
    }
}
