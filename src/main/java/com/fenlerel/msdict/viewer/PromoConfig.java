package com.fenlerel.msdict.viewer;

/**
 * Promotion settings of this build: the store links behind the more-dictionaries, rate and share
 * rows, no promotion campaign and no home page.
 */
public final class PromoConfig {
    public static final String[] links = LinkIds.reviewLinks;

    public static Object instance = null;

    public static final String homepage = null;
}
