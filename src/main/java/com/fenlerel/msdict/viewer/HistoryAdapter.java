/*
 * List adapter over the shared HistoryList. It reads the count and titles from the singleton on
 * every call, so edits appear once notifyDataSetChanged runs. Each row gets a popup menu whose
 * delete action HistoryPopupMenuListener handles.
 */
package com.fenlerel.msdict.viewer;

import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.text.TextMarkup;

class HistoryAdapter extends BaseListAdapter {
    final HistoryFragment fragment;
    
    HistoryAdapter(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showItemMenu(int position, View view) {
        PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
        menu.getMenuInflater().inflate(MenuIds.history_context, menu.getMenu());
        // The listener keeps the position of the row the menu was opened on.
        menu.setOnMenuItemClickListener(new HistoryPopupMenuListener(this, position));
        menu.show();
    }

    @Override
    public int getCount() {
        return HistoryList.getInstance(fragment.getActivity()).size();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView)view.findViewById(ViewIds.text);
        Typeface font = MSDictApp.getFont(fragment.getActivity());
        // Titles carry markup, which is rendered with the app font.
        text.setText(TextMarkup.format(HistoryList.getInstance(fragment.getActivity()).getItem(position).getTitle(), font));
        view.findViewById(ViewIds.menu_icon).setVisibility(View.VISIBLE);
        return view;
    }
}
