/*
 * An AsyncLoader callback that holds a WordDayActivity; it declares no methods.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.common.tasks.AsyncLoader;

class LoaderCallback implements AsyncLoader.Callback {
    final WordDayActivity activity;

    LoaderCallback(WordDayActivity activity) {
        this.activity = activity;
    }
}
