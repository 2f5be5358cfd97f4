/*
 * Runs a search whenever the search field reports any editor action, whatever its actionId. It
 * hides the soft keyboard, passes the field's text to the app's controller and returns true so the
 * action counts as handled.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchSmallApp app;

    SearchEditorActionListener(SearchSmallApp app) {
        this.app = app;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String query = v.getText().toString();

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        app._controller.searchTerm(query);
        return true;
    }
}
