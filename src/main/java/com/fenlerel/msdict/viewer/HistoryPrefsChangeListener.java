/*
 * Refreshes the history list, empty view and menu when any key in the history preferences changes,
 * while HistoryFragment keeps it registered.
 */
package com.fenlerel.msdict.viewer;

import android.content.SharedPreferences;

class HistoryPrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final HistoryFragment history;

    HistoryPrefsChangeListener(HistoryFragment history) {
        this.history = history;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        history.refreshEmptyView();
    }
}
