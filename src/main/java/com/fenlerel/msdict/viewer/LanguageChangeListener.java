/*
 * Tells the host activity through SearchHost when the search language changes. Then, if the
 * fragment has stored search text, it reruns updateFilter with it so the filter mode is
 * recomputed.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.views.QueryChangeListener;

class LanguageChangeListener implements QueryChangeListener {
    private final SearchResultsFragment fragment;

    LanguageChangeListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchLanguageChanged(String language) {
        ((SearchHost) fragment.getActivity()).onSearchLanguageChanged(language);

        if (fragment.searchText != null)
            fragment.updateFilter(fragment.searchText);
    }
}
