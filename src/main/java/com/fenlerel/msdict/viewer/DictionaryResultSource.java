/*
 * Fetches dictionary search results for one search text from the shared DictionaryManager, on
 * behalf of the adapter that owns it. Each result getter first calls refreshSearch. That call
 * starts or reuses a SearchTask whenever the manager's results belong to a different text, and
 * while the task runs the getters answer 0 or null. When the task finishes, it writes back into
 * currentSearch and cachedCount, so SearchTask shares those two fields with this class.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.dictionary.core.DictionaryDescriptor;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.util.Locale;

class DictionaryResultSource implements SearchResultSource {

    SearchTask currentSearch;
    String searchText;
    /**
     * -1 means the count is not known yet; getCount and SearchTask.onFinished fill it in.
     */
    int cachedCount;
    boolean searchStarted;

    final SearchResultsAdapter adapter;

    public DictionaryResultSource(final SearchResultsAdapter adapter, String searchText) {
        this.adapter = adapter;
        this.cachedCount = -1;
        this.searchStarted = false;
        this.searchText = searchText;
    }

    @Override
    public int getCount() {
        if (cachedCount < 0) {
            if (refreshSearch(false))
                return 0;
            cachedCount = DictionaryManager.getInstance(adapter.getActivity()).getResultCount();
        }

        return cachedCount;
    }

    @Override
    public String getTitle(int index) {
        if (refreshSearch(false)) {
            return null;
        } else {
            String fullName = DictionaryManager.getInstance(adapter.getActivity()).getTitle(index);
            // A null title means the manager no longer holds this result, so a new search is
            // forced.
            if (fullName == null) {
                refreshSearch(true);
            }
            return fullName;
        }
    }

    // Starts a search for searchText unless the manager already holds its results;
    // returns true while the results are not available.
    boolean refreshSearch(boolean force) {
        DictionaryManager manager = DictionaryManager.getInstance(adapter.getActivity());

        // The adapter's current query is compared with the text the manager last searched; when
        // they match, the manager's results can be read directly.
        if (force || !adapter.getQuery().equals(manager.getSearchText())) {
            if (currentSearch != null) {
                // A task already running for this text is left alone, so repeated getters during
                // one search do not restart it.
                if (currentSearch.getSearchText().equals(searchText))
                    return true;
                manager.cancel(currentSearch);
            }
            currentSearch = new SearchTask(this, searchText);

            manager.execute(currentSearch);
            return true;
        }
        return false;
    }

    @Override
    public DictionaryDescriptor getDictionary() {
        return DictionaryManager.getInstance(adapter.getActivity()).getDictionary();
    }

    @Override
    public String getHeadword(int index) {
        if (refreshSearch(false)) {
            return null;
        } else {
            String headword = DictionaryManager.getInstance(adapter.getActivity()).getHeadword(index);
            if (headword == null) {
                refreshSearch(true);
            }
            return headword;
        }
    }

    @Override
    public String getQuery() {
        return DictionaryManager.getInstance(adapter.getActivity()).getQuery();
    }

    /** The dictionary part of the adapter's query. */
    public String getUrl() {
        // Only the text before the first "?" is returned, so "a?b?c" gives "a".
        return adapter.getQuery().split("\\?")[0];
    }

    public int getWordCount() {
        return DictionaryManager.getInstance(adapter.getActivity()).getWordCount();
    }

    public String getWord(int index) {
        return DictionaryManager.getInstance(adapter.getActivity()).getWord(index);
    }

    public Locale getMatchRules() {
        return getDictionary().getMatchRules();
    }

    public int getMatchOptions() {
        return getDictionary().getMatchOptions();
    }

    public String getSearchText() {
        return searchText;
    }
}
