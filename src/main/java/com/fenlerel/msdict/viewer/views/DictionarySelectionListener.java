/*
 * Switches the active dictionary when one is picked by index. It stores the dictionary's local
 * path in the shared search settings and in the default preferences under "LastOpenDict", then
 * hands its subtitle to the results view as the search language and tells the language listener.
 * It moves the scope spinner back to its first entry and reruns the current query last, after the
 * settings have been updated.
 */
package com.fenlerel.msdict.viewer.views;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.fenlerel.msdict.viewer.DictionaryInfo;
import com.fenlerel.msdict.viewer.ViewIds;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

class DictionarySelectionListener implements OnIndexSelectedListener {
    final SearchResultsView resultsView;

    DictionarySelectionListener(SearchResultsView resultsView) {
    	this.resultsView = resultsView;
    }

    @Override
    public void onIndexSelected(int dictionaryIndex) {
        // select new dict in Active dictionary
        DictionaryManager dm = DictionaryManager.getInstance(resultsView.getContext());
        // The index points into the manager's dictionary array, so a value outside the array
        // throws ArrayIndexOutOfBoundsException.
        DictionaryInfo dict = dm.getDictionaries()[dictionaryIndex];

        // make that our LastOpenDict
        SearchResultsView.searchSettings.setDictionaryPath(dict.getLocalPath());
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(resultsView.getContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LastOpenDict",
                dict.getLocalPath());
        // commit() writes the preference synchronously before the method continues.
        editor.commit();

        // the dictionary reference should be updated
        resultsView.searchLanguage = dict.getSubtitle();
        if (resultsView.searchLanguageListener != null) {
            resultsView.searchLanguageListener.onSearchLanguageChanged(dict.getSubtitle());
        }

        // reset scope as it doesn't match anymore
        Spinner spinner = (Spinner) resultsView.findViewById(ViewIds.scope_spinner);
        // Position 0 is the no-scope entry, so the spinner is reset only when a scope was chosen.
        if (spinner.getSelectedItemPosition() > 0) {
            spinner.setSelection(0);
        }

        // refresh current search
        if (resultsView.query != null) {
            // With a null query there is nothing to refresh, so no search runs.
            resultsView.search(resultsView.query);
        }

    }

}
