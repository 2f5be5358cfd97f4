package com.fenlerel.msdict.viewer;

/**
 * Android xml resource ids.
 */
public final class MiscIds {
    public static final int featured_words = 2131034113;

    public static final int settings = 2131034115;
}
