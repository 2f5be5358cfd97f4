package com.fenlerel.msdict.viewer;

/**
 * Store pages of this app, tried in order until one opens.
 */
public final class LinkIds {
    public static final String[] reviewLinks = {
        "market://details?id=com.fenlerel.msdict.viewer",
        "http://play.google.com/store/apps/details?id=com.fenlerel.msdict.viewer"
    };
}
