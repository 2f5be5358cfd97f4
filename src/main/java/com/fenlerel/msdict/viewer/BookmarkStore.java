package com.fenlerel.msdict.viewer;

import android.content.Context;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bookmark tree of the process, kept as JSON under the "tree" key of MSDictApp.getBookmarkPrefs.
 * The root is a folder named after the Favorites drawer entry.
 */
public class BookmarkStore {
    static BookmarkStore instance;
    final Context context;
    BookmarkNode root;

    BookmarkStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BookmarkStore getInstance(Context context) {
        if (instance == null)
            instance = new BookmarkStore(context);
        return instance;
    }

    public static BookmarkNode getRoot(Context context) {
        BookmarkStore store = getInstance(context);
        if (store.root == null)
            store.root = store.load();
        return store.root;
    }

    public static void save(Context context) {
        BookmarkStore store = getInstance(context);
        try {
            MSDictApp.getBookmarkPrefs(store.context).edit().putString("tree", toJson(getRoot(context)).toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops the tree held in memory; the next getRoot reads it again from the prefs.
     */
    public void reset() {
        root = null;
    }

    /**
     * Replaces the process store by a new one read from the prefs.
     */
    public static synchronized void recreate(Context context) {
        instance = new BookmarkStore(context);
        instance.root = instance.load();
    }

    BookmarkNode load() {
        String tree = MSDictApp.getBookmarkPrefs(context).getString("tree", null);
        if (tree == null)
            return new BookmarkNode(context.getString(StringIds.drawer_favorites), null);
        try {
            return fromJson(new JSONObject(tree));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject toJson(BookmarkNode node) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", node.getName());
        json.putOpt("url", node.getUrl());
        JSONArray children = new JSONArray();
        for (int i = 0; i < node.getChildCount(); i++)
            children.put(toJson(node.getChild(i)));
        json.put("children", children);
        return json;
    }

    static BookmarkNode fromJson(JSONObject json) throws JSONException {
        BookmarkNode node = new BookmarkNode(json.getString("name"), json.optString("url", null));
        JSONArray children = json.getJSONArray("children");
        for (int i = 0; i < children.length(); i++)
            node.add(fromJson(children.getJSONObject(i)));
        return node;
    }
}
