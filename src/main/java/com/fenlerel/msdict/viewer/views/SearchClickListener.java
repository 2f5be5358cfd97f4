/*
 * A single click listener shared by the search view's buttons; it calls the handler of the
 * matching button, and clicks from other views do nothing.
 */
package com.fenlerel.msdict.viewer.views;

import android.view.View;

class SearchClickListener implements android.view.View.OnClickListener {
    final SearchView searchView;

    SearchClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the search view's fields.
        if (v == searchView.mSearchButton) {
            searchView.onSearchClicked();
        } else if (v == searchView.mCloseButton) {
            searchView.onCloseClicked();
        } else if (v == searchView.mVoiceButton) {
            searchView.onVoiceClicked();
        } else if (v == searchView.mCameraButton) {
            searchView.onCameraClicked();
        }
    }
}
