/*
 * Turns a spinner selection into selectItem on the results view with the chosen position. The
 * row's view and id are not used, and clearing the selection does nothing.
 */
package com.fenlerel.msdict.viewer.views;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
	final SearchResultsView resultsView;

	SpinnerSelectionListener(SearchResultsView resultsView) {
		this.resultsView = resultsView;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		resultsView.selectItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nothing
	}
}
