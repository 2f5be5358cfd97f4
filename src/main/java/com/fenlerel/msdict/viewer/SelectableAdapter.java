/*
 * Keeps one highlighted position and shows each row as an activated-state text item labelled by
 * the subclass; changing the selection redraws the whole list.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A list with at most one highlighted row; -1 highlights none. Rows show getLabel in a
 * simple_list_item_activated_1.
 */
public abstract class SelectableAdapter extends BaseAdapter {
    int selection = -1;

    abstract String getLabel(int position);

    public void setSelection(int position) {
        // There is no range check: a position past the end, like -1, highlights no row.
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, because its label and highlight are both set again
        // below.
        TextView view = (TextView) convertView;
        if (view == null)
            view = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_activated_1, null);
        view.setText(getLabel(position));
        view.setActivated(position == selection);
        return view;
    }
}
