/*
 * Callbacks a SearchController fires as results grow and when scanning ends.
 */
package com.fenlerel.msdict.viewer;

public interface SearchListener {
    void onResultAdded();
    void onSearchDone();
}
