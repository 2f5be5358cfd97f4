package com.fenlerel.msdict.viewer.text;

import android.util.Log;

/**
 * Records the words the word-of-the-day screen shows.
 */
public class WordTracker {
    public static void track(String word) {
        Log.d("WordTracker", "track:" + word);
    }
}
