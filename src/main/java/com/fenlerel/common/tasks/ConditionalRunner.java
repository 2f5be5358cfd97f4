package com.fenlerel.common.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlerel.msdict.support.Devices;

/**
 * Runs its task on the main looper when the network comes back after a check found it missing.
 */
public class ConditionalRunner {
    final Runnable task;
    boolean waiting = false;

    public ConditionalRunner(Runnable task) {
        this.task = task;
    }

    /**
     * Returns whether the network is available now.
     */
    public boolean check(Context context) {
        boolean available = Devices.isNetworkAvailable(context);
        if (!available)
            waiting = true;
        else if (waiting) {
            waiting = false;
            new Handler(Looper.getMainLooper()).post(task);
        }
        return available;
    }
}
