package com.fenlerel.msdict.viewer;

import android.support.v4.app.Fragment;

/**
 * A fragment showing a SelectableAdapter; the adapter calls onContentsChanged once it has loaded
 * its entries.
 */
public abstract class AdapterFragment extends Fragment {

    public abstract SelectableAdapter getAdapter();

    protected abstract void onContentsChanged();
}
