/*
 * Holds one locate result: the owning fragment, a dictionary name and path, and a TableOfContents
 * built from the result's markup node.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.engine.core.TableOfContents;

class ResultEntry {
    final ContentsFragment owner;
    String word;
    String path;
    TableOfContents toc;

    ResultEntry(ContentsFragment owner, String word, String path, MarkupNode tocNode) {
        this.owner = owner;
        this.word = word;
        this.path = path;
        toc = new TableOfContents(tocNode);
    }
}
