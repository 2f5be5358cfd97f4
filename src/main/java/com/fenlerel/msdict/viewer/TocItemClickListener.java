/*
 * Passes a tapped contents row's position to ContentsFragment.select, which highlights the row and
 * opens it when it holds a link.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;
import android.widget.AdapterView;

class TocItemClickListener implements AdapterView.OnItemClickListener {

    final ContentsFragment fragment;

    TocItemClickListener(ContentsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(
            AdapterView parent,
            View view,
            int position,
            long id) {
        fragment.select(position);
    }
}
