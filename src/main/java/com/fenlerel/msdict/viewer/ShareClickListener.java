/*
 * Click listener that hands the share action to the word-of-the-day fragment's share method.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final WordDayFragment fragment;
    ShareClickListener(WordDayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.share();
    }
}
