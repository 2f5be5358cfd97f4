package com.fenlerel.msdict.viewer;

/**
 * One visited article: its url and the title shown in the Recent list (may hold markup).
 */
public class HistoryItem {
    final String url;
    final String title;

    HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
