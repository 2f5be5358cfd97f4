package com.fenlerel.msdict.bookmarks.model;

import java.util.ArrayList;

/**
 * A node of the bookmark tree: a folder (null url, holds children) or a bookmark (name and url).
 * Children are kept in insertion order and compared by identity.
 */
public class BookmarkNode {
    String name;
    String url;
    BookmarkNode parent;
    final ArrayList<BookmarkNode> children = new ArrayList<BookmarkNode>();

    public BookmarkNode(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public BookmarkNode getParent() {
        return parent;
    }

    public BookmarkNode getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public BookmarkNode addBookmark(String name, String url) {
        return add(new BookmarkNode(name, url));
    }

    public BookmarkNode addFolder(String name) {
        return add(new BookmarkNode(name, null));
    }

    public BookmarkNode add(BookmarkNode child) {
        child.parent = this;
        children.add(child);
        return child;
    }

    public void remove() {
        parent.children.remove(this);
        parent = null;
    }

    public void moveTo(BookmarkNode folder) {
        remove();
        folder.add(this);
    }
}
