package com.fenlerel.msdict.viewer.views;

/**
 * Receives the new query text each time the query changes.
 */
public interface QueryChangeListener {
    public void onQueryChanged(String query);
}
