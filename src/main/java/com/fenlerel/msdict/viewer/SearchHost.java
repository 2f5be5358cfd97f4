/*
 * Implemented by the activity hosting search results; the fragment's listeners cast the activity
 * to it.
 */
package com.fenlerel.msdict.viewer;

public interface SearchHost {

    void onSearchLanguageChanged(String language);

    void onSearchDismissed();
}
