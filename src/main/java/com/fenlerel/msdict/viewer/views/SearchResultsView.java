package com.fenlerel.msdict.viewer.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.viewer.DictionaryInfo;
import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.msdict.viewer.R;
import com.fenlerel.msdict.viewer.ResultListAdapter;
import com.fenlerel.msdict.viewer.SearchResultsAdapter;
import com.fenlerel.msdict.viewer.StringIds;
import com.fenlerel.msdict.viewer.ViewIds;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

/**
 * Root of search_results_fragment: the dictionary selector and scope spinner (scope bar), the
 * filter mode selector and the result list. The list shows the whole word list of the chosen
 * dictionary, positioned on the headword nearest to the query, or the rows a filter mode keeps.
 */
public class SearchResultsView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    /**
     * Filter mode of each position of the mode selector: none, spelling, definition, wildcard,
     * full text.
     */
    static final int[] filterModes = {-1, 1, 2, 3, 4};

    /**
     * Shared by every results view, so a new view keeps the mode and scope.
     */
    static SearchSettings searchSettings = new SearchSettings();

    String searchLanguage;
    QueryChangeListener searchLanguageListener;
    String query;
    int scopeIndex;
    RenderTask renderTask;
    ListView resultsList;
    final SearchResultsAdapter adapter = new SearchResultsAdapter();
    final OnIndexSelectedListener dictionarySelectionListener = new DictionarySelectionListener(this);

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHostActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    public void initialize(Activity activity) {
        DictionaryInfo[] dictionaries = DictionaryManager.getInstance(activity).getDictionaries();
        searchSettings.setDictionaryPath(MSDictApp.getLastOpenDict(activity));

        // One button per dictionary; the current one is checked once added (so the group records
        // it) and before the listener is set.
        RadioGroup segments = (RadioGroup) findViewById(ViewIds.scope_segments);
        for (DictionaryInfo dictionary : dictionaries) {
            RadioButton button = new RadioButton(activity);
            button.setText(dictionary.getSubtitle());
            segments.addView(button);
            if (dictionary.getLocalPath().equals(searchSettings.getDictionaryPath())) {
                button.setChecked(true);
                searchLanguage = dictionary.getSubtitle();
            }
        }
        segments.setOnCheckedChangeListener(this);

        Spinner scopeSpinner = (Spinner) findViewById(ViewIds.scope_spinner);
        scopeSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
                new String[] {activity.getString(StringIds.menu_all_categories)}));
        scopeSpinner.setOnItemSelectedListener(new ScopeSpinnerListener(this));

        Spinner modeSpinner = (Spinner) findViewById(ViewIds.category);
        modeSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
                new String[] {activity.getString(StringIds.filter_none), activity.getString(StringIds.filter_fuzzy),
                        activity.getString(StringIds.filter_keyword), activity.getString(StringIds.filter_wild_card),
                        activity.getString(R.string.filter_full_text)}));
        modeSpinner.setSelection(searchSettings.getMode());
        modeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // The observers go before the list's own, so the list counts the rows (and so queues the
        // search) before the selection is looked up.
        adapter.registerDataSetObserver(new ResultsChangeObserver(this));
        adapter.registerDataSetObserver(new ResultsInvalidateObserver(this));
        resultsList = (ListView) findViewById(ViewIds.search_results);
        resultsList.setAdapter(adapter);
        resultsList.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        updateResults();
    }

    public ResultListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        resultsList.setOnItemClickListener(listener);
    }

    /**
     * The listener learns the search language now and on each dictionary change.
     */
    public void setOnSearchLanguageChangeListener(QueryChangeListener listener) {
        searchLanguageListener = listener;
        listener.onSearchLanguageChanged(searchLanguage);
    }

    public void setScopeBarVisible(boolean visible) {
        findViewById(ViewIds.scope_bar).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchText(String text) {
        search(text);
    }

    /**
     * Lists the chosen dictionary for the query, applies the filter mode and scope, and looks up
     * the row to show.
     */
    public void search(String text) {
        query = text;
        UriBuilder builder = new UriBuilder();
        builder.setAction((byte) 0);
        builder.setWord(text);
        adapter.setQuery(searchSettings.getDictionaryPath() + "?" + builder.toString());
        adapter.applyFilterMode(filterModes[searchSettings.getMode()]);
        if (searchSettings.getScope() != null)
            adapter.filterPrefix(searchSettings.getScope());
        adapter.trySearch(text);
        updateSelection();
    }

    /**
     * Shows the "no results" line when a filter kept no rows.
     */
    void updateResults() {
        boolean empty = adapter.getFilterMode() != -1 && adapter.isEmpty();
        findViewById(android.R.id.empty).setVisibility(empty ? VISIBLE : GONE);
    }

    /**
     * Without a filter, the engine reports the row of the nearest headword to ResultsListSelector.
     * One lookup runs at a time; a later change of the data starts the next.
     */
    void updateSelection() {
        if (renderTask != null || searchSettings.getMode() != 0 || adapter.getQuery() == null)
            return;
        renderTask = new ResultsListSelector(this, adapter.getQuery());
        DictionaryManager.getInstance(getContext()).execute(renderTask);
    }

    /**
     * Called with the position of the mode selector.
     */
    void selectItem(int index) {
        if (index == searchSettings.getMode())
            return;
        searchSettings.setMode(index);
        search(query == null ? "" : query);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dictionarySelectionListener.onIndexSelected(group.indexOfChild(group.findViewById(checkedId)));
    }

    /**
     * The dictionary, filter mode (a position of the mode selector) and scope of the search.
     */
    static class SearchSettings {
        String dictionaryPath;
        int mode;
        String scope;

        String getDictionaryPath() {
            return dictionaryPath;
        }

        void setDictionaryPath(String dictionaryPath) {
            this.dictionaryPath = dictionaryPath;
        }

        int getMode() {
            return mode;
        }

        void setMode(int mode) {
            this.mode = mode;
        }

        String getScope() {
            return scope;
        }

        void setScope(String scope) {
            this.scope = scope;
        }
    }
}
