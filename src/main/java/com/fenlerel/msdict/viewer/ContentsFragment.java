/*
 * Shows a table-of-contents list. The list is backed by a TocAdapter when no url argument is
 * given, or by a LinkTocAdapter built from that url. The first creation starts a chain of
 * LocateOperation tasks, one per dictionary, which fill the static resultEntries list. Each
 * finished task calls refreshList, and the last one sets indexed and calls syncSelection. Choosing
 * a row highlights it in the adapter and, when the row item is a String, asks the hosting activity
 * to open it as a link.
 */
package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlerel.msdict.engine.core.TableOfContents;
import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.util.ArrayList;

public class ContentsFragment extends AdapterFragment {
    /**
     * Static and shared by every instance, so onCreate starts the dictionary scan only while this
     * is still false. It is set by the last LocateOperation, or at once when no dictionaries
     * exist.
     */
    static boolean indexed = false;
    SelectableAdapter adapter;
    TableOfContents toc = null;
    /**
     * Raw list of ResultEntry objects appended by LocateOperation.onResult. A new empty list is
     * made each time onCreate starts a scan.
     */
    static ArrayList resultEntries;
    /**
     * Title requested by selectTitle before the adapter existed. refreshList applies it and then
     * clears it.
     */
    String pendingSelection = null;

    public static ContentsFragment newInstance(String url) {
        ContentsFragment f = new ContentsFragment();

        // Supply url input as an argument.
        Bundle args = new Bundle();
        // Arguments are always attached, so onCreate finds a Bundle. A null url just leaves out
        // the key, and onCreate then builds a TocAdapter.
        f.setArguments(args);
        if (url != null) {
            args.putString("url", url);
        }
        return f;
    }

    /**
     * Builds path?query for a contents row. The query uses kind 1, the row's link as the word, and
     * action 0 for an article row or action 1 for any other row.
     */
    String buildUrl(String path, TableOfContents toc, int index) {
        UriBuilder builder = new UriBuilder();
        builder.setKind((byte) 1);
        builder.setWord(toc.getLink(index));
        if (toc.isArticle(index))
            builder.setAction((byte) 0);
        else
            builder.setAction((byte) 1);
        return path + "?" + builder.toString();
    }

    /**
     * Opens the first real row once the list has content: position 1 when the adapter has an intro
     * row, otherwise 0. It does nothing when the view is gone, this fragment is not the one
     * showing, or the adapter is empty.
     */
    void syncSelection() {
        if (getView() == null)
            return;
        if (!((FragmentContainer) getActivity()).isShowing(this))
            return;
        if (adapter.getCount() == 0)
            return;
        TocAdapter tocAdapter = (TocAdapter) adapter;
        boolean hasIntro = tocAdapter.hasIntro();
        select(hasIntro ? 1 : 0);
    }

    void select(int position) {
        adapter.setSelection(position);
        final Object item = adapter.getItem(position);
        // Only String items are treated as links; other items only move the highlight.
        if (String.class.isInstance(item)) {
            String itemString = (String) item;
            ((FragmentHost) getActivity()).openLink(this, itemString);
        }
    }

    /**
     * Called on start, on resume and after each LocateOperation completes, so the list redraws as
     * entries arrive.
     */
    void refreshList() {
        if (getView() == null)
            return;
        ListView lv = (ListView) getView().findViewById(android.R.id.list);
        if (lv == null)
            return;
        ((SelectableAdapter) lv.getAdapter()).notifyDataSetChanged();
        // A pending title is applied here because the adapter did not exist when selectTitle
        // received it.
        if (pendingSelection != null) {
            selectTitle(pendingSelection);
            pendingSelection = null;
        }
    }

    /**
     * Highlights the row whose item equals title, without opening it. A null or unmatched title
     * clears the highlight with -1.
     */
    public void selectTitle(String title) {
        if (adapter == null) {
            pendingSelection = title;
            return;
        }
        if (title != null) {
            for (int i = 0; i < adapter.getCount(); i++)
                if (title.equals(adapter.getItem(i))) {
                    adapter.setSelection(i);
                    return;
                }
            adapter.setSelection(-1);
        } else {
            adapter.setSelection(-1);
        }
    }

    @Override
    public SelectableAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onContentsChanged() {
        syncSelection();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only while indexed is false, and resets resultEntries before the scan starts again.
        if (!indexed) {
            resultEntries = new ArrayList();
            DictionaryManager dm = DictionaryManager.getInstance(getActivity());
            if (dm.getDictionaries() == null || dm.getDictionaries().length == 0) {
                indexed = true;
            } else {
                // Starts at dictionary 0; LocateOperation.onCompleted then moves on index by
                // index.
                dm.execute(new LocateOperation(this, getActivity(), 0));
            }
        }

        final String url = getArguments() != null ? getArguments().getString(
                "url") : null;
        if (url == null)
            adapter = new TocAdapter(this);
        else
            adapter = new LinkTocAdapter(this, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // In single-pane layout the container is emptied first, so this list replaces the previous
        // pane instead of stacking over it.
        if (!((MainActivity) getActivity()).isMultiPane()) {
            container.removeAllViews();
        }
        View layout = inflater.inflate(LayoutIds.toc, container,
                false);
        ListView lv = (ListView) layout
                .findViewById(android.R.id.list);
        lv.setOnItemClickListener(new TocItemClickListener(this));
        lv.setAdapter(adapter);

        final View emptyView = layout.findViewById(android.R.id.empty);
        // The empty placeholder starts invisible, so no empty message shows while rows are still
        // missing.
        emptyView.setVisibility(View.INVISIBLE);

        ((MainActivity)getActivity()).setTitle(StringIds.drawer_contents);
        ((MainActivity)getActivity()).setToolbarTitleVisible(true);
        ((MainActivity)getActivity()).clearToolbarMenu();

        return layout;
    }

    public void onResume() {
        super.onResume();
        refreshList();
        // Multi-pane layout shows the search bar and search view and sets up search again.
        // Single-pane layout hides the search view instead.
        if (((MainActivity) getActivity()).isMultiPane()) {
            Toolbar searchbar = (Toolbar) getActivity().findViewById(ViewIds.searchbar);
            if (searchbar != null) {
                searchbar.setVisibility(View.VISIBLE);
            }
            View searchView = getActivity().findViewById(ViewIds.search_view);
            if (searchView != null) {
                searchView.setVisibility(View.VISIBLE);
            }
            MainActivity.getInstance().setupSearchView();
        } else {
            View searchView = getActivity().findViewById(ViewIds.search_view);
            if (searchView != null) {
                searchView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshList();
    }
}
