package com.fenlerel.msdict.viewer;

/**
 * Two int constants, inlined into readers at compile time. No field here holds 2131034114, the
 * value between them.
 */
public final class MiscIds {
    public static final int featured_words = 2131034113;

    public static final int settings = 2131034115;
}
