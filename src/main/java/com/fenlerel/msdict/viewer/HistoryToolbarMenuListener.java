/*
 * Sends clicks on the multi-pane history toolbar to HistoryFragment.onOptionsItemSelected and
 * always reports them handled, whatever that method returns.
 */
package com.fenlerel.msdict.viewer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class HistoryToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final HistoryFragment history;

    HistoryToolbarMenuListener(HistoryFragment historyFragment) {
        this.history = historyFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        history.onOptionsItemSelected(item);
        return true;
    }
}
