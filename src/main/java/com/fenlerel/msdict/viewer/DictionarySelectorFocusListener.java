/*
 * Shows the dictionary selector view while the watched view has focus, and sets it to GONE, out of
 * the layout, when focus leaves.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class DictionarySelectorFocusListener implements View.OnFocusChangeListener {
    private final SearchSmallApp app;

    DictionarySelectorFocusListener(SearchSmallApp app) {
        this.app = app;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View view = app.findViewById(ViewIds.dictionary_selector);

        if (hasFocus)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }
}
