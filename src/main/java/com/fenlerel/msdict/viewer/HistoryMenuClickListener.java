package com.fenlerel.msdict.viewer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

class HistoryMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final HistoryFragment history;

    HistoryMenuClickListener(HistoryFragment history) {
        this.history = history;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Routes toolbar clicks into the options-menu path. The toolbar is also the action bar, so
        // this listener replaces the action bar's own: the activity hands each click on to the
        // fragments, this one and the ones shown after it.
        return MainActivity.getInstance().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
