package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.views.SearchView;

/**
 * Query listener of the search field: each change searches on the search fragment, and
 * submitting opens its first result.
 */
class SearchCallback implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    SearchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.showSearchFragment();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.showSearchFragment();
        // A search fragment shown just now gets its view before its first result is asked for.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.searchFragment.openFirstResult();
        return true;
    }
}
