/*
 * Applies the scope spinner's choice. Any entry after the first sets search mode 2 and uses the
 * entry's text as the scope, while the first entry clears the scope. The current query, or "" if
 * there is none, is then searched again.
 */
package com.fenlerel.msdict.viewer.views;

import android.view.View;
import android.widget.AdapterView;

class ScopeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SearchResultsView resultsView;

	ScopeSpinnerListener(SearchResultsView resultsView) {
		this.resultsView = resultsView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Picking position 0 leaves the mode as it is.
		if (position > 0 && SearchResultsView.searchSettings.getMode() != 2) {
			SearchResultsView.searchSettings.setMode(2);
		}

		resultsView.scopeIndex = position;

		String scope = null;

		// position 0 stands for no scope
		if (position > 0) {
			scope = (String) parent.getAdapter().getItem(position);
		}

		SearchResultsView.searchSettings.setScope(scope);

		String query = resultsView.query;
		if (query == null) {
			query = "";
		}

		resultsView.search(query);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nothing
	}
}
