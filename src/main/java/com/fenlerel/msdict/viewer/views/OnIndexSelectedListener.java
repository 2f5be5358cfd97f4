package com.fenlerel.msdict.viewer.views;

/**
 * Receives the index chosen in an index selector of the results view.
 */
public interface OnIndexSelectedListener {
    public void onIndexSelected(int index);
}
