/*
 * Shows the bookmark folder named by the location argument and resolves it again from
 * BookmarkStore on each use. Taps go to the host activity as URLs: a bookmark's own URL, or for a
 * folder the "//bookmarks/" URL with the child's index appended, which parseLocation turns back
 * into a location. From onResume to onStop the list listens to the bookmark prefs and refreshes on
 * any change, such as the save after a delete.
 */
package com.fenlerel.msdict.viewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

/**
 * Shows one bookmark folder. Its location is the path of child indexes from the root, as in the
 * url "//bookmarks/0/2"; the root's url is "//bookmarks/". Tapping a folder opens its url, tapping
 * a bookmark opens the bookmarked article. Any change to the bookmark prefs refreshes the list.
 */
public class BookmarksFragment extends BaseListFragment
        implements AdapterView.OnItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    static final String URL_PREFIX = "//bookmarks/";

    BookmarksAdapter adapter = new BookmarksAdapter(this);

    public static BookmarksFragment newInstance(String location) {
        BookmarksFragment fragment = new BookmarksFragment();
        Bundle args = new Bundle();
        args.putString("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws IllegalArgumentException for a url that is not a bookmark url.
     */
    public static String parseLocation(String url) {
        if (!url.startsWith(URL_PREFIX))
            throw new IllegalArgumentException(url);
        // "//bookmarks/0/2" gives "0/2"; the root's URL gives "".
        return url.substring(URL_PREFIX.length());
    }

    String getLocation() {
        // No arguments means the root.
        return getArguments() != null ? getArguments().getString("location") : "";
    }

    BookmarkNode getFolder() {
        BookmarkNode folder = BookmarkStore.getRoot(getActivity());
        // TextUtils.split returns an empty array for "", so the root itself comes back; "0/2"
        // walks root.getChild(0).getChild(2). Non-numeric parts make parseInt throw
        // NumberFormatException.
        for (String index : TextUtils.split(getLocation(), "/"))
            folder = folder.getChild(Integer.parseInt(index));
        return folder;
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The same adapter instance every time, created along with the fragment.
        return adapter;
    }

    @Override
    protected void openLatestItem() {
        // An empty folder opens nothing.
        if (getFolder().getChildCount() > 0)
            openItem(0);
    }

    @Override
    protected void openItem(int position) {
        BookmarkNode node = getFolder().getChild(position);
        String url = node.getUrl();
        if (url == null)
            url = URL_PREFIX + (getLocation().length() > 0 ? getLocation() + "/" : "") + position;
        ((FragmentHost) getActivity()).handleUrl(this, url);
    }

    void refreshEmptyView() {
        // Notifying first makes isEmpty reflect the current folder.
        adapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE keeps the empty view's space in the layout.
        getView().findViewById(android.R.id.empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        if (!activity.isMultiPane()) {
            // In single-pane mode this list replaces whatever the container held.
            container.removeAllViews();
        }
        View view = inflater.inflate(LayoutIds.bookmarks, container, false);
        ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(this);
        list.setAdapter(adapter);

        if (!activity.isMultiPane()) {
            // Single-pane only: the search view is hidden and the folder's name becomes the
            // visible title.
            activity.findViewById(ViewIds.search_view).setVisibility(View.GONE);
            activity.setTitle(getFolder().getName());
            activity.setToolbarTitleVisible(true);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume; the immediate refresh picks up changes made while the
        // fragment was away.
        MSDictApp.getBookmarkPrefs(getActivity()).registerOnSharedPreferenceChangeListener(this);
        refreshEmptyView();
    }

    @Override
    public void onStop() {
        MSDictApp.getBookmarkPrefs(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change in the bookmark prefs refreshes the list and empty view.
        refreshEmptyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openItem(position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.bookmarks, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.new_folder) {
            // The new-folder dialog is given this folder and no URL.
            BookmarkDialogFragment.newInstanceForCreate(getFolder(), null).show(getFragmentManager(), "bookmark");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
