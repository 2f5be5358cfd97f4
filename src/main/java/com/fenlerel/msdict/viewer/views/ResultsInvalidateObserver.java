/*
 * Calls the results view's updateSelection on both change and invalidation, so the selection is
 * recomputed whenever the observed data moves.
 */
package com.fenlerel.msdict.viewer.views;

import android.database.DataSetObserver;

	class ResultsInvalidateObserver extends DataSetObserver {
		final SearchResultsView resultsView;

		ResultsInvalidateObserver(SearchResultsView resultsView) {
			this.resultsView = resultsView;
		}

		@Override
		public void onChanged() {
			resultsView.updateSelection();
		}

		@Override
		public void onInvalidated() {
			resultsView.updateSelection();
		}

	}
