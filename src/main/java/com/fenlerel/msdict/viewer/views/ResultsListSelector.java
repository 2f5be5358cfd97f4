/*
 * Render task for a URL that moves the results list to a requested row, clamped into the adapter's
 * range. When it finishes, it clears the results view's reference to the running task.
 */
package com.fenlerel.msdict.viewer.views;

import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

class ResultsListSelector extends RenderTask {
	final SearchResultsView resultsView;

	ResultsListSelector(SearchResultsView resultsView, String url) {
		super(url);
		this.resultsView = resultsView;
	}

	@Override
	public void finish() {
		super.finish();
		resultsView.renderTask = null;
	}

	@Override
	public void selectResult(int index) {
		int adapterCount = resultsView.resultsList.getAdapter().getCount();
		if (adapterCount == 0) {
			return;
		}
		
		// Clamps the requested row into the list.
		if (index >= adapterCount) {
			// With 5 rows, index 9 becomes 4 and index -3 becomes 0.
			index = adapterCount - 1;
		} else if (index < 0) {
		    index = 0;
		}
		
		resultsView.resultsList.setSelection(index);
	}

}
