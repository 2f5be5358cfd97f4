/*
 * Runs incremental, cancellable filtering of a SearchResultSource using the mode values 1 to 3
 * that FilterTask knows, plus an optional title filter. search waits 500 ms, then posts a
 * FilterTask on the Handler; the task adds matching source indices to results and reports through
 * SearchListener. While a task exists, getResultCount and getResult report only the matches.
 * Without one, every source entry counts.
 */
package com.fenlerel.msdict.viewer;

import android.os.Handler;

import java.util.Vector;

public class SearchController {
    SearchResultSource source;
    Vector results = new Vector();
    Handler handler = new Handler();
    FilterTask pendingTask;
    SearchListener listener;
    int mode;
    String filterText = null;

    public SearchController(SearchResultSource source, SearchListener listener, int mode) {
        this.source = source;
        this.listener = listener;
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            results.clear();
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            pendingTask = null;
        }
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
        results.clear();
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
    }

    /**
     * -1 tells callers that no filter is active and the whole source applies; getResult then maps
     * each index to itself.
     */
    public int getResultCount() {
        return pendingTask != null ? results.size() : -1;
    }

    public int getResult(int index) {
        return pendingTask != null ? ((Integer) results.get(index)).intValue() : index;
    }

    public void search(String text) {
        text = text.trim();

        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }

        // Empty text without a title filter, or a lone "*" in wildcard mode, matches everything.
        // No task is created, and the unfiltered state is reported at once.
        if ((filterText == null && text.length() == 0) || (mode == 3 && text.equals("*"))) {
            listener.onResultAdded();
            listener.onSearchDone();
        } else {
            results.removeAllElements();
            listener.onResultAdded();
            pendingTask = new FilterTask(this, text);
            handler.postDelayed(pendingTask, 500);
        }
    }

    public boolean restartSearch() {
        return scheduleSearch(0);
    }

    public boolean scheduleSearch(int delay) {
        if (pendingTask == null || pendingTask.isFinished())
            return false;
        handler.removeCallbacks(pendingTask);
        handler.postDelayed(pendingTask, delay);
        return true;
    }

    public void cancelSearch() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            results.removeAllElements();
            pendingTask = null;
            listener.onResultAdded();
            listener.onSearchDone();
        }
    }

    /**
     * Keeps the task and its partial results but marks it finished. Results stay shown,
     * isSearching turns false, and scheduleSearch will not resume the task.
     */
    public void pauseSearch() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask.finish();
            listener.onSearchDone();
        }
    }

    public boolean isSearching() {
        return pendingTask != null && !pendingTask.isFinished();
    }
}
