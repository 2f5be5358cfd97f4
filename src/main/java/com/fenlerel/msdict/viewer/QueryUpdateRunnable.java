/*
 * Puts the activity's normalized query into its search view without submitting it, and only if the
 * search view exists.
 */
package com.fenlerel.msdict.viewer;

class QueryUpdateRunnable implements Runnable {
    final MainActivity activity;

    QueryUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.searchView != null) {
            activity.searchView.setQuery(activity.normalizedQuery, false);
        }
    }
}
