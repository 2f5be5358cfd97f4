package com.fenlerel.msdict.viewer;

import android.app.Activity;

/**
 * The activity that hosts the panes.
 */
public interface ActivityHost {
    Activity getActivity();

    boolean onFragmentAttached(PaneFragment fragment);
}
