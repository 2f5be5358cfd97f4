/*
 * Shows the search results list for one search text, either filling its pane or floating inside a
 * PopupContainer. The adapter lives in the SearchResultsView built in onCreateView, so getAdapter
 * and every method using it need that view. openFirstResult tries to open the first row at once;
 * otherwise it registers a SearchObserver that retries after each data change, and onStop removes
 * that observer. updateFilter turns the search text into the adapter's filter mode.
 */
package com.fenlerel.msdict.viewer;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.SearchResultsView;

import java.util.List;

public class SearchResultsFragment extends ResultListFragment {

    String searchText;
    int padding = 0;
    OxfordBannerController banner;
    DataSetObserver adapterObserver;
    List historyList = null;
    private SearchResultsView resultsView;
    boolean scopeBarVisible = false;

    /**
     * The arguments keep the search text and the left padding, which onCreateView reads back; the
     * padding becomes the popup margin in pixels.
     */
    public static SearchResultsFragment newInstance(String q, int padding) {
        SearchResultsFragment srf = new SearchResultsFragment();

        Bundle args = new Bundle();
        args.putString("searchText", q);
        args.putInt("paddingLeft", padding);
        srf.setArguments(args);

        return srf;
    }

    /**
     * Does nothing before the view exists; onCreateView applies the argument text itself.
     */
    public void search(String query) {
        if (getView() == null)
            return;

        if (this.resultsView != null)
            this.resultsView.setSearchText(query);
    }

    public void setScopeBarVisible(boolean visible) {
        // The flag is applied in onCreateView. Once the view exists, the bar is shown only when
        // the manager lists more than one dictionary, whatever the argument.
        scopeBarVisible = visible;
        if (getView() == null)
            return;

        DictionaryInfo[] dictionaries = DictionaryManager.getInstance(getActivity()).getDictionaries();

        resultsView.setScopeBarVisible(dictionaries.length > 1);
    }

    /**
     * Opens the row shown first: in the word list the nearest headword, which the list is
     * positioned on; in full-text mode row 1, the first result after the matches header; in the
     * other modes row 0. The row must be there and not be the "searching" row.
     */
    boolean openSuggestion() {
        SearchResultsAdapter adapter = (SearchResultsAdapter) getAdapter();
        if (adapter == null || adapter.getCount() == 0)
            return false;

        int row = adapter.getFilterMode() == 4 ? 1 : 0;
        // With no filter, the row is the index that find gives for the query, clamped to the last
        // row.
        if (adapter.getFilterMode() == -1)
            row = Math.min(adapter.getSearchSource().getDictionary().find(adapter.getSearchSource().getQuery()),
                    adapter.getCount() - 1);
        if (adapter.getCount() <= row || !adapter.isEnabled(row))
            return false;

        String url = (String) adapter.getItem(row);
        ((FragmentHost) getActivity()).handleUrl(this, url);
        return true;
    }

    @Override
    protected void openFirstResult() {
        if (openSuggestion())
            return;

        // Only one observer is registered; it unregisters itself once openSuggestion succeeds.
        if (adapterObserver == null) {
            adapterObserver = new SearchObserver(this);
            getAdapter().registerDataSetObserver(adapterObserver);
        }
    }

    public void notifyAdapterChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void updateFilter(String query) {
        searchText = query;
        SearchResultsAdapter adapter = (SearchResultsAdapter) this.getAdapter();

        // The mode comes from the URI only when its base equals the adapter's query and its query
        // part has element type 2; every other case clears the filter with mode -1. A value
        // outside -1 and 1 to 4 makes applyFilterMode throw.
        if (query == null) {
            adapter.applyFilterMode(-1);
        } else {
            DictUri u = DictUri.parse(query);
            if (u.getBase() == null) {
                adapter.applyFilterMode(-1);
            } else {
                if (!u.getBase().equals(adapter.getQuery()))
                    adapter.applyFilterMode(-1);
                else {
                    if (u.getQuery() == null) {
                        adapter.applyFilterMode(-1);
                    } else {
                        UriChecks bq = UriChecks.parse(u.getQuery());
                        if (bq.getElementType() != 2)
                            adapter.applyFilterMode(-1);
                        else
                            adapter.applyFilterMode(bq.getValue());
                    }
                }
            }
        }
    }

    @Override
    public ResultListAdapter getAdapter() {
        // Null until onCreateView has created the view.
        return (getView() == null) ? null : resultsView.getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // In a single-pane layout the container is emptied, so the results replace whatever was
        // shown.
        if (!((MainActivity) getActivity()).isMultiPane()){
            container.removeAllViews();
        }

        setHasOptionsMenu(false);

        ((MainActivity) getActivity()).setTitle(StringIds.app_name);
        ((MainActivity) getActivity()).setToolbarTitleVisible(false);
        ((MainActivity) getActivity()).clearToolbarMenu();

        resultsView = (SearchResultsView) layoutInflater.inflate(LayoutIds.search_results_fragment, container, false);
        banner = new OxfordBannerController(resultsView);
        banner.bindBanner();

        resultsView.setHostActivity(getActivity());
        resultsView.initialize(getActivity());

        Bundle args = getArguments();
        String query = null;
        if (args != null) {
            query = args.getString("searchText");
            if (query != null) {
                resultsView.setSearchText(query);
            }
        }

        resultsView.setOnItemClickListener(new ItemClickListener(this));
        resultsView.setOnSearchLanguageChangeListener(new LanguageChangeListener(this));

        resultsView.setScopeBarVisible(scopeBarVisible);

        View root;

        // Inside the category pane or pager, or when the popup_search_results resource is false,
        // the list is used directly. Otherwise it is framed and wrapped in a PopupContainer, where
        // touches on the background dismiss the search.
        if (getId() == ViewIds.category_pane || getId() == ViewIds.category_pager) {
            root = resultsView;
        } else if (!getResources().getBoolean(BoolIds.popup_search_results)) {
            root = resultsView;
        } else {
            resultsView.setBackgroundResource(android.R.drawable.editbox_dropdown_light_frame);

            // Defaults to 64 when the argument is missing.
            int padding = getArguments().getInt("paddingLeft", 64);
            PopupContainer popup = new PopupContainer(this, getActivity(), padding);
            root = popup;
            popup.addView(resultsView);
            popup.setOnTouchListener(new OutsideTouchListener(this));
        }

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        DictionaryInfo[] dictionaries = DictionaryManager.getInstance(getActivity()).getDictionaries();
        // Recomputed on each resume from the manager's current dictionary list.
        resultsView.setScopeBarVisible(dictionaries.length > 1);

        banner.refreshBanner();
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity fa = getActivity();
        if (fa instanceof MainActivity) {
            ((MainActivity) fa).setupSearchView();
        }

        ((MainActivity) fa).showSearchFragment();
    }

    @Override
    public void onStop() {
        // Removed here so that a pending observer cannot open a result while the fragment is
        // stopped.
        if (adapterObserver != null) {
            getAdapter().unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }

        super.onStop();
    }
}
