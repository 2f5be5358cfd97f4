package com.fenlerel.msdict.viewer;

import android.support.v4.app.Fragment;

/**
 * A fragment of the category pane whose list may highlight its selected row.
 */
public class PaneFragment extends Fragment {
    public interface ListController {
        void setHighlightSelection(boolean highlight);
    }

    protected ListController listController;

    public ListController getListController() {
        return listController;
    }
}
