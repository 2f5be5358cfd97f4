/*
 * Callback the hosting activity implements to be told which article was opened.
 */
package com.fenlerel.msdict.viewer;

public interface ArticleOpener {
    void openArticle(String uri, String content, boolean link);
}
