package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.View;

/**
 * A list screen with an options menu, whose layout holds an android.R.id.list ListView. The list
 * gets a context menu; the fragment whose list opened the last context menu is the active one.
 */
public abstract class BaseListFragment extends Fragment {
    static BaseListFragment activeFragment;

    public abstract BaseListAdapter createAdapter();

    protected abstract void openLatestItem();

    protected abstract void openItem(int position);

    boolean isActiveFragment() {
        return activeFragment == this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerForContextMenu(view.findViewById(android.R.id.list));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        activeFragment = this;
    }
}
