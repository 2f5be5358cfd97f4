package com.fenlerel.msdict.viewer;

/**
 * The switch for ads inside the search result list, set by MainActivity and read by
 * SearchResultsAdapter.
 */
public class SearchAds {
    public static boolean inlineAdsEnabled = false;
}
