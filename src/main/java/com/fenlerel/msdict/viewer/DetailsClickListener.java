/*
 * Click listener attached to the word-of-the-day article view; its onClick is empty, so a click
 * changes nothing.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
    final WordDayFragment fragment;
    DetailsClickListener(WordDayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
    }
}
