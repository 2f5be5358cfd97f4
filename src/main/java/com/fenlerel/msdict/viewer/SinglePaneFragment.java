package com.fenlerel.msdict.viewer;

import android.support.v4.app.Fragment;

/**
 * A category-pane fragment that takes the whole screen: the other pane is hidden beside it.
 */
public class SinglePaneFragment extends Fragment {
}
