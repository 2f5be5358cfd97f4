/*
 * Presents TrialManager to callers that work with chip and device ids: activation is checked by
 * those ids, and days left are TrialManager's remaining-trials count.
 */
package com.fenlerel.msdict.viewer.dictionary;

import android.content.Context;

import com.fenlerel.msdict.viewer.data.TrialManager;

/**
 * The trial as the hardware-bound callers see it.
 */
public class TrialInfo {
    final TrialManager trial;

    TrialInfo(TrialManager trial) {
        this.trial = trial;
    }

    /**
     * Builds a new wrapper around the TrialManager lookup on every call; nothing is cached here.
     */
    public static TrialInfo getInstance(Context context) {
        return new TrialInfo(TrialManager.getInstance(context));
    }

    public boolean isActivated(int chip, int device) {
        return trial.isActivated(chip, device);
    }

    public int getDaysLeft() {
        return trial.getRemainingTrials();
    }
}
