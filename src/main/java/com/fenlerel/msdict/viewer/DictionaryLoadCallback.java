package com.fenlerel.msdict.viewer;

import android.support.v4.app.FragmentManager;

import com.fenlerel.msdict.dictionary.DictionaryException;

/**
 * Handed to the dictionary manager by About for a dictionary that is not open yet. Once it is
 * loaded, the pane shows its content; a dialog is replaced by one built for it.
 */
public class DictionaryLoadCallback {
    final AboutFragment fragment;
    final String id;

    DictionaryLoadCallback(AboutFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    public String getDictionaryId() {
        return id;
    }

    public void onDictionaryLoaded() {
        if (fragment.getShowsDialog()) {
            FragmentManager fm = fragment.getFragmentManager();
            fragment.dismiss();
            AboutFragment.newInstance(id, fragment.isRegistrationPrompt()).show(fm, "AboutDictionaryFragment");
            return;
        }
        try {
            fragment.loadDictionaryInfo();
            fragment.buildContent(fragment.getActivity());
        } catch (DictionaryException e) {
            e.printStackTrace();
        }
    }
}
