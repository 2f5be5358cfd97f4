package com.fenlerel.msdict.viewer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class HistoryMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final HistoryFragment history;

    HistoryMenuClickListener(HistoryFragment history) {
        this.history = history;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Routes toolbar clicks into the options-menu path and always reports them as handled.
        history.onOptionsItemSelected(item);
        return true;
    }
}
