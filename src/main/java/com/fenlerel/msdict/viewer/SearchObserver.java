package com.fenlerel.msdict.viewer;

import android.database.DataSetObserver;
import android.os.Handler;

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
        // Opening replaces the list, whose own observer must not go while the adapter notifies: the
        // suggestion is opened after the notification, if the fragment still waits for it.
        new Handler().post(this::openSuggestion);
    }

    void openSuggestion() {
        // Stops observing only once a suggestion was opened. Otherwise it keeps waiting.
        if (fragment.adapterObserver == this && fragment.openSuggestion() && fragment.getAdapter() != null) {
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
