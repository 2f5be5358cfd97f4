/*
 * Passes a tapped row's position to HistoryFragment.openItem, which marks that entry opened and
 * gives its URL to the host.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFragment history;

    HistoryItemClickListener(HistoryFragment history) {
        this.history = history;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        history.openItem(position);
    }
}
