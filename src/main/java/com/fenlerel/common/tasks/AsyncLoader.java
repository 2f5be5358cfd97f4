package com.fenlerel.common.tasks;

/**
 * Loader bound to one callback. WordDayActivity creates it and keeps it; nothing loads through it
 * yet.
 */
public class AsyncLoader {
    public interface Callback {
    }

    final Callback callback;

    public AsyncLoader(Callback callback) {
        this.callback = callback;
    }
}
