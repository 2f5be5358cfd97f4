package com.fenlerel.msdict.viewer;

/**
 * Handed to DictionaryManager.requestRefresh while the manager is not ready. The manager opens
 * the last open dictionary and runs the task on the main thread once it is ready, and the resumed
 * activity goes on with its set-up.
 */
public class RefreshTask implements Runnable {
    private final MainActivity activity;
    private final String lastOpenDict;

    RefreshTask(MainActivity activity, String lastOpenDict) {
        this.activity = activity;
        this.lastOpenDict = lastOpenDict;
    }

    public String getPath() {
        return lastOpenDict;
    }

    @Override
    public void run() {
        if (!activity.isFinishing())
            activity.setupAdsOnResume();
    }
}
