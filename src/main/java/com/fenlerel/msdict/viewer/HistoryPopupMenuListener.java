/*
 * Handles the per-row history popup. Delete removes the entry at the position captured when the
 * menu was built, then saves the list. Any other item returns false, so it counts as unhandled.
 */
package com.fenlerel.msdict.viewer;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class HistoryPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final HistoryAdapter adapter;
    final int            position;
    HistoryPopupMenuListener(HistoryAdapter adapter, int position) {
        this.adapter  = adapter;
        this.position = position;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == ViewIds.deleteHistoryItem) {
            HistoryList history = HistoryList.getInstance(adapter.fragment.getActivity()); 
            history.remove(position);
            history.save(adapter.fragment.getActivity());
            handled = true;
        }
        return handled;
    }
}
