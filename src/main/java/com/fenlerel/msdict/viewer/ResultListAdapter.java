/*
 * Builds result rows with the menu icon hidden and hands count, items and ids to subclasses.
 */
package com.fenlerel.msdict.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Result rows: LayoutIds.icon_text_list_item with ViewIds.icon and ViewIds.text, without the row
 * menu.
 */
public abstract class ResultListAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The menu icon is hidden only when a row is inflated; a recycled row passed back as
            // convertView already had it hidden.
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.icon_text_list_item, parent, false);
            view.findViewById(ViewIds.menu_icon).setVisibility(View.GONE);
        }
        return view;
    }
}
