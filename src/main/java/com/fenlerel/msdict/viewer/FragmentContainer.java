package com.fenlerel.msdict.viewer;

import android.support.v4.app.Fragment;

/**
 * Implemented by the activity that tells whether a list fragment is shown beside the details.
 */
public interface FragmentContainer {
    boolean isShowing(Fragment fragment);
}
