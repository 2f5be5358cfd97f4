package com.fenlerel.msdict.viewer;

import android.database.DataSetObserver;

/**
 * Waits for adapter data until a suggestion can be opened.
 */
class SearchObserver extends DataSetObserver {
    private final SearchResultsFragment fragment;

    SearchObserver(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // Stops observing only once a suggestion was opened. Otherwise it keeps waiting.
        if (fragment.openSuggestion() && fragment.getAdapter() != null) {
            fragment.getAdapter().unregisterDataSetObserver(this);
            fragment.adapterObserver = null;
        }
    }

    @Override
    public void onInvalidated() {
        // Only drops the fragment's reference; no unregister call is made here.
        fragment.adapterObserver = null;
    }
}
