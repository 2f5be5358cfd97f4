package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

/**
 * Lower-case dictionary titles (the part before any "(") that the word of the day may use
 * (allow list) or must skip (block list), kept as string sets in the default preferences.
 */
class DictionaryFilterList {
    final Set<String> titles;

    DictionaryFilterList(Set<String> titles) {
        this.titles = titles;
    }

    static DictionaryFilterList getAllowList(Context context) {
        return load(context, "word_day_allow_list");
    }

    static DictionaryFilterList getBlockList(Context context) {
        return load(context, "word_day_block_list");
    }

    static DictionaryFilterList load(Context context, String key) {
        return new DictionaryFilterList(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(key, Collections.<String>emptySet()));
    }

    boolean isActive() {
        return !titles.isEmpty();
    }

    boolean contains(String title) {
        return titles.contains(title.trim());
    }
}
