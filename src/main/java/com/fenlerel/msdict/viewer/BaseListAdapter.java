/*
 * Supplies the shared row layout and the row-menu click wiring for list adapters; subclasses give
 * the count, fill in the view that super.getView returns, and show the menu for a position.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of a BaseListFragment: LayoutIds.icon_text_list_item with ViewIds.text and a
 * ViewIds.menu_icon that opens the row's menu.
 */
public abstract class BaseListAdapter extends BaseAdapter implements View.OnClickListener {

    public abstract void showItemMenu(int position, View anchor);

    @Override
    public Object getItem(int position) {
        // Items are identified by their position alone, as are their ids.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = View.inflate(parent.getContext(), LayoutIds.icon_text_list_item, null);
        View menuIcon = view.findViewById(ViewIds.menu_icon);
        // The tag is reset on every bind because a recycled row changes position; onClick reads it
        // back as an Integer.
        menuIcon.setTag(position);
        menuIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        showItemMenu((Integer) view.getTag(), view);
    }
}
