/*
 * Random-article request for one calendar date. When the lookup finds an available article, it is
 * shown in the fragment and the date label is set to that date. An unavailable article makes it
 * call showDay again for the same date.
 */
package com.fenlerel.msdict.viewer;

import android.support.v4.app.FragmentActivity;

import java.util.Calendar;
import java.util.Random;

class WordDayPicker extends RandomArticleRequest {
    final FragmentActivity activity;
    final Calendar date;
    final WordDayFragment fragment;

    WordDayPicker(WordDayFragment fragment, DictionaryInfo[] dictInfos, Random random, FragmentActivity activity, Calendar date) {
		super(dictInfos, random);
        this.fragment = fragment;
		this.activity = activity;
        this.date = date;
	}

	@Override
	public void onLookupComplete() {
		super.onLookupComplete();
		// A null article leaves the screen unchanged.
		if (article != null) {
			if (RandomArticleRequest.isAvailable(article, activity)) {
                fragment.showArticle(article);
                fragment.dateView.setText(fragment.dateFormat.format(date.getTime()));
            } else
                fragment.showDay(date);
		}
	}
}
