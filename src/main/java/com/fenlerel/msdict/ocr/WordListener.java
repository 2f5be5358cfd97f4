/*
 * Callback through which TextProcessor hands over each word it extracts.
 */
package com.fenlerel.msdict.ocr;

public interface WordListener {
    public void onWordDetected(String word);
}
