/*
 * Gathers search suggestions for one query from every installed dictionary into a MatrixCursor
 * with the provider's columns. run starts a SuggestionsOperation on dictionary index 0. Each
 * operation advances index and starts the next until currentUrl returns null, and then anything
 * waiting on this object's monitor is woken. The query is kept lowercase for prefix checks, while
 * the search url uses it as given.
 */
package com.fenlerel.msdict.viewer;

import android.app.SearchManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

class SuggestionsTask
    implements java.lang.Runnable
{
    MatrixCursor cursor;
    String searchUrl;
    String lowerQuery;
    int index;

    final SearchSugguestionsProvider provider;

    public SuggestionsTask(SearchSugguestionsProvider provider, String query)
    {
        this.provider = provider;
        cursor = new MatrixCursor(SearchSugguestionsProvider.COLUMNS);
        index = 0;
        lowerQuery = query.toLowerCase();
        UriBuilder builder = new UriBuilder();
        builder.setAction((byte)0);
        builder.setWord(query);
        searchUrl = builder.toString();
    }

    public String currentUrl()
    {
        String result = null;
        DictionaryInfo dictionaries[] = DictionaryManager.getInstance(provider.getContext()).getDictionaries();
        if(dictionaries != null && index < dictionaries.length)
            result = dictionaries[index].getLocalPath();
        return result;
    }

    /**
     * Returns false for a duplicate, meaning the same text from the current dictionary, so callers
     * count only new rows. Otherwise it appends a row of the running row count as id, the text,
     * the dictionary name and the article path.
     */
    boolean addSuggestion(String query, String articlePath)
    {
        DictionaryManager dm = DictionaryManager.getInstance(provider.getContext());
        if(cursor.moveToFirst()) {
            int col1 = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
            int col2= cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
            do
            {
                String suggestionText = cursor.getString(col1);
                if(suggestionText.equals(query) && cursor.getString(col2).equals(dm.getDictionaryName()))
                    return false;
            }
            while(cursor.moveToNext());
        }
        String row[] = {
                Long.toString(cursor.getCount()), query, dm.getDictionaryName(), articlePath
        };
        cursor.addRow(row);
        return true;
    }

    public String queryUrl()
    {
        return currentUrl() + "?" + searchUrl;
    }

    public String getQuery()
    {
        return lowerQuery;
    }

    Cursor getCursor()
    {
        return cursor;
    }

    void advance()
    {
        index++;
    }

    public void run()
    {
        // With no dictionaries the task finishes at once and wakes waiters without starting any
        // operation.
        if(currentUrl() == null) {
            synchronized(this) {
                notify();
            }
        } else {
            SuggestionsOperation operation = new SuggestionsOperation(this);
            DictionaryManager.getInstance(provider.getContext()).execute(operation);
        }
    }
}
