package com.fenlerel.document;

import com.fenlerel.markup.MarkupNode;

/**
 * The root of one article's document, with the article's title.
 */
public class Article extends MarkupNode {
    String title;

    public Article(String title) {
        super(0);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
