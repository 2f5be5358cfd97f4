/*
 * Holds eight int constants with distinct values that run consecutively from 2131623936 in
 * declaration order.
 */
package com.fenlerel.msdict.viewer;

public final class MenuIds {
    public static final int article = 2131623936;
    /**
     * Blank finals assigned in the static block are not compile-time constants, so unlike article
     * and main_activity they cannot be switch case labels.
     */
    public static final int article_context;
    public static final int bookmarks;
    public static final int bookmarks_context;
    public static final int flashcard_activity;
    public static final int history;
    public static final int history_context;
    public static final int main_activity = 2131623943;

    static {
        article_context = 2131623937;
        bookmarks = 2131623938;
        bookmarks_context = 2131623939;
        flashcard_activity = 2131623940;
        history = 2131623941;
        history_context = 2131623942;
    }
}
