/*
 * Narrows Node's navigation methods to QueryNode by casting, so these work only when every node
 * reached is itself a QueryNode.
 */
package com.fenlerel.query;

import com.fenlerel.richtext.Node;

/**
 * A document node as the query builders walk it.
 */
public class QueryNode extends Node {
    protected QueryNode(int type) {
        super(type);
    }

    @Override
    public QueryNode getParent() {
        return (QueryNode) super.getParent();
    }

    @Override
    public QueryNode getNextSibling() {
        return (QueryNode) super.getNextSibling();
    }

    public QueryNode next() {
        return (QueryNode) getNext();
    }
}
