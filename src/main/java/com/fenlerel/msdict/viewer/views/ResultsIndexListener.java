/*
 * Passes a selected index unchanged to the results view's selectItem.
 */
package com.fenlerel.msdict.viewer.views;

class ResultsIndexListener implements OnIndexSelectedListener {
    final SearchResultsView resultsView;

    ResultsIndexListener(SearchResultsView resultsView) {
        this.resultsView = resultsView;
    }

	@Override
    public void onIndexSelected(int index) {
        resultsView.selectItem(index);
    }
}
