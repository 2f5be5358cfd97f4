package com.fenlerel.msdict.viewer.text;

/**
 * Text helpers for queries.
 */
public class TextUtils {
    /** The plain text of a headword, trimmed, with runs of white space made one space. */
    public static String normalize(String text) {
        return TextMarkup.toPlainText(text).trim().replaceAll("\\s+", " ");
    }
}
