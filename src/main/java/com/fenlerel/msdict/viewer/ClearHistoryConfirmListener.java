/*
 * Click handler for the clear-history dialog. Only BUTTON_POSITIVE empties and saves the history
 * through HistoryFragment.clearHistory; any other button does nothing.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    final HistoryFragment history;

    ClearHistoryConfirmListener(HistoryFragment history) {
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            history.clearHistory();
        }
    }
}
