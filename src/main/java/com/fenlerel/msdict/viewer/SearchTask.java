/*
 * Runs a dictionary search for a DictionaryResultSource and feeds the outcome back. Progress and
 * new data redraw the adapter, and a failure pauses the prefix filter. Finishing clears the
 * owner's currentSearch, so a later refreshSearch can start a new task.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

class SearchTask extends RenderTask {
    boolean failed = false;
    final DictionaryResultSource owner;

    SearchTask(final DictionaryResultSource owner, String searchText) {
        super(searchText);

        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.currentSearch = null;
        // A count that is already known is kept; only an unknown one (-1) is filled from the
        // manager.
        if (owner.cachedCount < 0) {
            owner.cachedCount = getManager().getResultCount();
        }
        if (!failed)
            onDataChanged();

        failed = false;
        super.onFinished();
    }

    @Override
    public void onFailed(Throwable t) {
        failed = true;
        if (owner.adapter.getPrefixFilter() != null)
            owner.adapter.getPrefixFilter().pauseSearch();

        super.onFailed(t);
    }

    @Override
    public void onProgress() {
        owner.adapter.notifyDataSetChanged();
    }

    String getSearchText() {
        return getText();
    }

    @Override
    public void onDataChanged() {
        owner.adapter.notifyDataSetChanged();

        SearchController sc = owner.adapter.getPrefixFilter();
        // The filters re-read the new results: the prefix search restarts, or else the full-text
        // loader refreshes.
        if (sc != null)
            sc.restartSearch();
        else if (owner.adapter.fullTextFilter != null)
            owner.adapter.fullTextFilter.refreshLoader();
    }
}
