package com.fenlerel.msdict.viewer;

/**
 * Hides the search results when posted on the search view.
 */
class RefreshRunnable implements Runnable {
    private final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissSearchFragment();
    }
}
