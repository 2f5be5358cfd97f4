package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.views.SearchView;

/**
 * Close listener of the search field: closing an empty field hides the keyboard and dismisses
 * the search.
 */
class SearchCloseListener implements SearchView.OnCloseListener {
    final MainActivity activity;

    SearchCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.hideKeyboard();
        activity.onSearchDismissed();
        return true;
    }
}
