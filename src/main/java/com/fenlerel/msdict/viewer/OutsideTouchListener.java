/*
 * Dismisses the search through the host activity when the popup background is touched; returning
 * false leaves the event unconsumed.
 */
package com.fenlerel.msdict.viewer;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    private final SearchResultsFragment fragment;

    OutsideTouchListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((SearchHost) fragment.getActivity()).onSearchDismissed();
        return false;
    }
}
