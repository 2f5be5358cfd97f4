package com.fenlerel.msdict.viewer;

import android.view.View;

/**
 * A tap on the word-of-the-day banner placeholder opens the buy screen.
 */
class AdClickListener implements View.OnClickListener {
    final WordDayActivity activity;

    AdClickListener(WordDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openBuyActivity(activity);
    }
}
