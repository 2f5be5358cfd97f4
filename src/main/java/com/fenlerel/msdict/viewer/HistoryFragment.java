/*
 * Shows the browsing history as a list, opens entries through the host activity, and deletes
 * single entries or the whole list. HistoryAdapter reads the HistoryList singleton, and edits are
 * saved back. The view refreshes in onResume and on each history preference change, through
 * HistoryPrefsChangeListener, which is registered in onResume and removed in onStop. In single
 * pane it takes over the activity toolbar and hides the search view; in multi-pane it uses its own
 * toolbar and keeps the search bar shown.
 */
package com.fenlerel.msdict.viewer;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlerel.msdict.viewer.text.TextMarkup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HistoryFragment extends BaseListFragment {
    /**
     * Created with the fragment and returned by createAdapter, so the list and the base class
     * share one instance.
     */
    HistoryAdapter adapter = new HistoryAdapter(this);
    SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new HistoryPrefsChangeListener(this);

    /**
     * Needs the fragment's view to exist, because it looks up the empty view in it.
     */
    void refreshEmptyView() {
        adapter.notifyDataSetChanged();
        getView().findViewById(android.R.id.empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // Prepares the menu again, so Clear follows the list's emptiness.
        getActivity().supportInvalidateOptionsMenu();
    }

    protected void openItem(int position) {
        // The activity must implement FragmentHost, or this cast fails.
        FragmentHost host = (FragmentHost)getActivity();
        HistoryList history = HistoryList.getInstance(getActivity());
        // getItem runs before markOpened, which moves the entry to the top.
        HistoryItem item = history.getItem(position);
        history.markOpened(position);
        host.handleUrl(this, item.getUrl());
    }

    /**
     * Leaves the view untouched; refreshEmptyView is what updates the list and menu.
     */
    void clearHistory() {
        HistoryList history = HistoryList.getInstance(getActivity());
        history.clear();
        history.save(getActivity());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return adapter;
    }

    /**
     * The newest entry sits at position 0. An empty history does nothing.
     */
    @Override
    protected void openLatestItem() {
        HistoryList history = HistoryList.getInstance(getActivity());
        if (history.size() > 0)
            openItem(0);
    }
    
    void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringIds.clear_history_dialog_title);
        builder.setMessage(StringIds.clear_history_dialog_description);
        builder.setCancelable(true);
        // Only OK clears. Cancel has no listener and just closes the dialog, and so does tapping
        // outside, because the dialog is cancelable.
        builder.setPositiveButton(android.R.string.ok, new ClearHistoryConfirmListener(this));
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The framework offers a context item to every fragment, so only the active one acts; the
        // others pass it to the superclass.
        if (isActiveFragment()) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo(); 
            if (item.getItemId() == ViewIds.deleteHistoryItem) {
                HistoryList history = HistoryList.getInstance(getActivity());
                // info.position is the row the context menu was opened on.
                history.remove(info.position);
                history.save(getActivity());
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        Typeface font = MSDictApp.getFont(getActivity());
        menu.setHeaderTitle(TextMarkup.format(HistoryList.getInstance(getActivity()).getItem(info.position).getTitle(), font));
        menu.add(Menu.NONE, ViewIds.deleteHistoryItem, Menu.NONE, StringIds.menu_remove_from_history);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.history, menu);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In single pane the fragment replaces what the container held. The view is inflated
        // without attaching, and the fragment manager adds the returned view.
        if (!((MainActivity) getActivity()).isMultiPane()) {
            container.removeAllViews();
        }
        View view = inflater.inflate(LayoutIds.history, container, false);
        
        ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(new HistoryItemClickListener(this));
        list.setAdapter(adapter);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        boolean singlePane = !((MainActivity)activity).isMultiPane();

        // Single pane: the activity toolbar is reused, so its menu is cleared and replaced with
        // the history menu. Its clicks go through HistoryMenuClickListener into the activity's
        // options-menu path.
        if (singlePane) {
            View searchBarView = activity.findViewById(ViewIds.search_view);
            searchBarView.clearFocus();
            searchBarView.setVisibility(View.GONE);
            ((MainActivity)activity).setTitle(StringIds.drawer_recent);
            ((MainActivity)activity).setToolbarTitleVisible(true);

            Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
            toolbar.getMenu().clear();
            toolbar.inflateMenu(MenuIds.history);
            toolbar.setOnMenuItemClickListener(new HistoryMenuClickListener(this));
        } else {
            // Multi-pane: the fragment's own toolbar carries the history menu and sends clicks
            // straight to onOptionsItemSelected.
            Toolbar toolbar = (Toolbar) view.findViewById(ViewIds.historyToolbar);
            toolbar.inflateMenu(MenuIds.history);
            toolbar.setOnMenuItemClickListener(new HistoryToolbarMenuListener(this));
        }
        return view;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.clear_history) {
            showClearHistoryDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        HistoryList history = HistoryList.getInstance(getActivity());
        // Clear is enabled only while the history holds entries. refreshEmptyView invalidates the
        // menu, so this check runs again after each change.
        menu.findItem(ViewIds.clear_history).setEnabled(history.size() > 0);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Multi-pane shows the search bar and search view and sets up the search view again;
        // single pane hides the search view.
        if ((((MainActivity)getActivity()).isMultiPane())) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.searchbar);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
            }
            View search_view = getActivity().findViewById(ViewIds.search_view);
            if (search_view != null) {
                search_view.setVisibility(View.VISIBLE);
            }
            MainActivity.getInstance().setupSearchView();

        } else {
            View search_view = getActivity().findViewById(ViewIds.search_view);
            if (search_view != null) {
                search_view.setVisibility(View.GONE);
            }
        }
        // Registered before the refresh, so changes are seen from here until onStop.
        MSDictApp.getHistoryPrefs(getActivity()).registerOnSharedPreferenceChangeListener(prefsListener);
        refreshEmptyView();
    }

    @Override
    public void onStop() {
        MSDictApp.getHistoryPrefs(getActivity()).unregisterOnSharedPreferenceChangeListener(prefsListener);
        // Leaves the search bar visible for whatever is shown next.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(ViewIds.searchbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }
}
