/*
 * Opens a tapped search result. The adapter's item at that position is a URL string, which is
 * handed to the host activity through FragmentHost.handleUrl.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchResultsFragment fragment;

    ItemClickListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        String url = (String) parent.getAdapter().getItem(pos);
        ((FragmentHost) fragment.getActivity()).handleUrl(fragment, url);
    }
}
