/*
 * Moves the word-of-the-day fragment one day forward and shows that day.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

import java.util.Calendar;

class NextDayClickListener implements View.OnClickListener {
    final WordDayFragment fragment;

    NextDayClickListener(WordDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RandomArticleRequest.seed = 0;
        // Calendar.add carries into month and year, so 31 December becomes 1 January of the next
        // year.
        fragment.currentDate.add(Calendar.DAY_OF_MONTH, 1);
        fragment.showDay(fragment.currentDate);
    }
}
