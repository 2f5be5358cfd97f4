package com.fenlerel.msdict.viewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
        implements AdapterView.OnItemClickListener, Toolbar.OnMenuItemClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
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
        return url.substring(URL_PREFIX.length());
    }

    BookmarkNode getFolder() {
        BookmarkNode folder = BookmarkStore.getRoot(getActivity());
        String location = getArguments() != null ? getArguments().getString("location") : "";
        for (String index : TextUtils.split(location, "/"))
            folder = folder.getChild(Integer.parseInt(index));
        return folder;
    }

    @Override
    public BaseListAdapter createAdapter() {
        return adapter;
    }

    @Override
    protected void openLatestItem() {
        if (getFolder().getChildCount() > 0)
            openItem(0);
    }

    @Override
    protected void openItem(int position) {
        BookmarkNode node = getFolder().getChild(position);
        String url = node.getUrl();
        if (url == null)
            url = URL_PREFIX + TextUtils.join("/", toList(BookmarkDialogFragment.pathOf(node)));
        ((FragmentHost) getActivity()).handleUrl(this, url);
    }

    static java.util.List<Integer> toList(int[] path) {
        java.util.List<Integer> list = new java.util.ArrayList<Integer>();
        for (int index : path)
            list.add(index);
        return list;
    }

    void refreshEmptyView() {
        adapter.notifyDataSetChanged();
        getView().findViewById(android.R.id.empty).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        if (!activity.isMultiPane()) {
            container.removeAllViews();
        }
        View view = inflater.inflate(LayoutIds.bookmarks, container, false);
        ListView list = (ListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(this);
        list.setAdapter(adapter);

        Toolbar toolbar = (Toolbar) view.findViewById(ViewIds.bookmarkToolbar);
        if (!activity.isMultiPane()) {
            activity.findViewById(ViewIds.search_view).setVisibility(View.GONE);
            activity.setTitle(getFolder().getName());
            activity.setToolbarTitleVisible(true);
            toolbar.setVisibility(View.GONE);
            toolbar = (Toolbar) activity.findViewById(ViewIds.toolbar);
            toolbar.getMenu().clear();
        }
        toolbar.inflateMenu(MenuIds.bookmarks);
        toolbar.setOnMenuItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        refreshEmptyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openItem(position);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.new_folder) {
            BookmarkDialogFragment.newInstanceForCreate(getFolder(), null).show(getFragmentManager(), "bookmark");
            return true;
        }
        return false;
    }
}
