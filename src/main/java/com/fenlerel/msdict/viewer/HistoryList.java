/*
 * Keeps the visited-article list as a lazily created singleton. getInstance reads the saved JSON
 * once. Changes made on the instance stay in memory until save writes them back; the static remove
 * saves on its own.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The visited articles, newest first, kept as JSON under the "items" key of
 * MSDictApp.getHistoryPrefs. An article opened again moves to the top.
 */
public class HistoryList {
    static HistoryList instance;
    final ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();

    public static synchronized HistoryList getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryList();
            try {
                JSONArray json = new JSONArray(MSDictApp.getHistoryPrefs(context).getString("items", "[]"));
                // The array is flat, holding the url and then the title of each item, so it steps
                // by two: [u1,t1,u2,t2] gives two items.
                for (int i = 0; i < json.length(); i += 2)
                    instance.items.add(new HistoryItem(json.getString(i), json.getString(i + 1)));
            } catch (JSONException e) {
                // Malformed saved history becomes an unchecked error rather than an empty list.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Drops the history of the dictionary at the given path.
     */
    public static void remove(String path) {
        HistoryList history = getInstance(MSDictApp.getAppContext());
        // Walks backwards so that removing index i does not shift the indexes still to be checked.
        // Every url that starts with the path is dropped.
        for (int i = history.size() - 1; i >= 0; i--)
            if (history.getItem(i).getUrl().startsWith(path))
                history.remove(i);
        history.save(MSDictApp.getAppContext());
    }

    public int size() {
        return items.size();
    }

    public HistoryItem getItem(int position) {
        return items.get(position);
    }

    public void add(String url, String title) {
        // Drops any earlier entry with the same url before inserting at the top, so adding it
        // again moves it up instead of duplicating it.
        for (int i = items.size() - 1; i >= 0; i--)
            if (items.get(i).getUrl().equals(url))
                items.remove(i);
        items.add(0, new HistoryItem(url, title));
    }

    public void markOpened(int position) {
        // Moves the item to the top; the other items keep their order.
        items.add(0, items.remove(position));
    }

    public void remove(int position) {
        items.remove(position);
    }

    public void clear() {
        items.clear();
    }

    public void save(Context context) {
        JSONArray json = new JSONArray();
        for (HistoryItem item : items)
            json.put(item.getUrl()).put(item.getTitle());
        MSDictApp.getHistoryPrefs(context).edit().putString("items", json.toString()).commit();
    }
}
