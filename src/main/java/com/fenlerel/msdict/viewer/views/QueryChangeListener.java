package com.fenlerel.msdict.viewer.views;

/**
 * Receives the search language of the dictionary each time it changes.
 */
public interface QueryChangeListener {
    public void onSearchLanguageChanged(String language);
}
