package com.fenlerel.msdict.viewer;

class FilterListenerImpl implements SearchListener {
    final SearchResultsAdapter adapter;

    FilterListenerImpl(SearchResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSourceChanged() {
        // Restarts any prefix search on the new source, then redraws.
        if (adapter.prefixFilter != null)
            adapter.prefixFilter.restartSearch();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResultsChanged() {
        adapter.notifyDataSetChanged();
    }
}
