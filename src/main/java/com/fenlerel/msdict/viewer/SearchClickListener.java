/*
 * Moves the small app's controller back one page, and does nothing when there is no history.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchSmallApp activity;

    SearchClickListener(SearchSmallApp activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity._controller.canGoBack())
            activity._controller.goBack();
    }
}
