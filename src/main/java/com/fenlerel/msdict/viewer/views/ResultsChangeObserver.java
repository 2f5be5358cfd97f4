/*
 * Refreshes the results view through updateResults whenever the observed data reports a change or
 * an invalidation, treating both the same.
 */
package com.fenlerel.msdict.viewer.views;

import android.database.DataSetObserver;

class ResultsChangeObserver extends DataSetObserver {
	final SearchResultsView resultsView;

	ResultsChangeObserver(SearchResultsView resultsView) {
		this.resultsView = resultsView;
	}

	@Override
	public void onChanged() {
		resultsView.updateResults();
	}

	@Override
	public void onInvalidated() {
		resultsView.updateResults();
	}

}
