package com.fenlerel.msdict.viewer.views;

import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

class ResultsListSelector extends RenderTask {
	final SearchResultsView resultsView;

	ResultsListSelector(SearchResultsView resultsView, String cacheKey) {
		super(cacheKey);
		this.resultsView = resultsView;
	}

	@Override
	public void finish() {
		super.finish();
		// Clears the view's reference so it no longer points at a finished task.
		resultsView.renderTask = null;
	}

	@Override
	public void selectResult(int count) {
		int adapterCount = resultsView.resultsList.getAdapter().getCount();
		if (adapterCount == 0) {
			return;
		}
		
		// Clamps the requested row into the list. For example, 12 with 10 rows selects row 9. An
		// empty list is left as it is.
		if (count >= adapterCount) {
			count = adapterCount - 1;
		} else if (count < 0) {
		    count = 0;
		}
		
		resultsView.resultsList.setSelection(count);
	}

}
