package com.fenlerel.msdict.viewer;

/**
 * Hides the search results when posted on the search view.
 */
class HideSearchRunnable implements Runnable {
    private final MainActivity activity;

    HideSearchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissSearchFragment();
    }
}
