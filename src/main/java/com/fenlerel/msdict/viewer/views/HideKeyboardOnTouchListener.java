/*
 * Touch listener that hides the soft keyboard on every touch and still lets the touch through.
 */
package com.fenlerel.msdict.viewer.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

	final SearchResultsView resultsView;

	HideKeyboardOnTouchListener(SearchResultsView resultsView) {
		this.resultsView = resultsView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the results view's window token rather than the touched view's; flag 0 passes no
		// extra hide options.
		imm.hideSoftInputFromWindow(resultsView.getWindowToken(), 0);

		// return false so that the touch is processed further
		return false;
	}

}
