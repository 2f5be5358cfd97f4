package com.fenlerel.msdict.engine.core;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Matches words as a dictionary's rules say: its language for case folding, and options
 * IGNORE_CASE and IGNORE_ACCENTS.
 */
public class WordMatcher {
    public static final int IGNORE_CASE = 1;
    public static final int IGNORE_ACCENTS = 2;

    /** True when word begins with query. */
    public static boolean matches(String word, String query, Locale rules, int options) {
        return fold(word, rules, options).startsWith(fold(query, rules, options));
    }

    public static String fold(String text, Locale rules, int options) {
        if ((options & IGNORE_CASE) != 0)
            text = text.toLowerCase(rules);
        if ((options & IGNORE_ACCENTS) != 0)
            text = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return text;
    }
}
