/*
 * Passes focus changes to the search view's focus listener when one is set, reporting the search
 * view itself rather than the view whose focus changed.
 */
package com.fenlerel.msdict.viewer.views;

import android.view.View;

class SearchFocusListener implements android.view.View.OnFocusChangeListener {
    final SearchView searchView;

    SearchFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (searchView.mOnQueryTextFocusChangeListener != null)
            searchView.mOnQueryTextFocusChangeListener.onFocusChange(searchView, hasFocus);
        }
}
