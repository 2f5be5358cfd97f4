package com.fenlerel.msdict.viewer;

/**
 * Bool resource ids read by the code.
 */
public final class BoolIds {
    public static final int multi_pane_layout = R.bool.multi_pane_layout;
    public static final int popup_search_results = R.bool.popup_search_results;
}
