/*
 * A tree node for dictionary markup whose navigation getters return MarkupNode, so callers walk
 * the tree without casting.
 */
package com.fenlerel.markup;

import com.fenlerel.query.QueryNode;
import com.fenlerel.richtext.Node;

/**
 * A node of a document parsed from dictionary markup.
 */
public class MarkupNode extends QueryNode {
    public MarkupNode(int type) {
        super(type);
    }

    /**
     * Makes the base class build MarkupNode children whenever it creates nodes through this
     * factory; the narrowing casts in the getters below rely on that.
     */
    @Override
    protected Node newNode(int type) {
        return new MarkupNode(type);
    }

    @Override
    public MarkupNode getFirstChild() {
        return (MarkupNode) super.getFirstChild();
    }

    @Override
    public MarkupNode getNextSibling() {
        return (MarkupNode) super.getNextSibling();
    }

    @Override
    public MarkupNode getNext() {
        return (MarkupNode) super.getNext();
    }
}
