package com.fenlerel.msdict.viewer;

/**
 * Loads the ads again once the network is back (run by the activity's ConditionalRunner).
 */
class ReenableRunnable implements Runnable {
    final MainActivity activity;

    ReenableRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.refreshContent(true);
    }
}
