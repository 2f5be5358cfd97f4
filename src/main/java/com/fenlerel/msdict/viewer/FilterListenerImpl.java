package com.fenlerel.msdict.viewer;

class FilterListenerImpl implements SearchListener {
    final SearchResultsAdapter adapter;

    FilterListenerImpl(SearchResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResultAdded() {
        // The prefix search stops at each hit, so it goes on from there; then the list redraws.
        if (adapter.prefixFilter != null)
            adapter.prefixFilter.restartSearch();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchDone() {
        adapter.notifyDataSetChanged();
    }
}
