/*
 * Moves the word-of-the-day fragment back one day and shows that day.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

import java.util.Calendar;

class PreviousDayClickListener implements View.OnClickListener {
    final WordDayFragment fragment;

    PreviousDayClickListener(WordDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RandomArticleRequest.seed = 0;
        // Calendar.add carries into month and year, so 1 March becomes the last day of February.
        fragment.currentDate.add(Calendar.DAY_OF_MONTH, -1);
        fragment.showDay(fragment.currentDate);
    }
}
