package com.fenlerel.msdict.viewer;

import android.support.v4.app.Fragment;

/**
 * A fragment showing a result list; submitting a search opens its first result.
 */
public abstract class ResultListFragment extends Fragment {

    public abstract ResultListAdapter getAdapter();

    protected abstract void openFirstResult();
}
