package com.fenlerel.msdict.engine.core;

import com.fenlerel.markup.MarkupNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a contents tree (lists 8 of items 9; an item's attribute 1 is its link, its
 * first child a link 7 for an article or a text 1 for a section), in document order.
 */
public class TableOfContents {
    final List<MarkupNode> items = new ArrayList<>();
    final List<Integer> levels = new ArrayList<>();

    public TableOfContents(MarkupNode tocNode) {
        add(tocNode, -1);
    }

    void add(MarkupNode node, int level) {
        if (node.getType() == 9) {
            items.add(node);
            levels.add(level);
        }
        for (MarkupNode c = node.getFirstChild(); c != null; c = c.getNextSibling())
            add(c, node.getType() == 8 ? level + 1 : level);
    }

    public int getCount() {
        return items.size();
    }

    public String getTitle(int index) {
        return items.get(index).getFirstChild().toString();
    }

    public int getLevel(int index) {
        return levels.get(index);
    }

    public String getLink(int index) {
        return items.get(index).getAttribute(1);
    }

    public boolean isArticle(int index) {
        return items.get(index).getFirstChild().getType() == 7;
    }
}
