package com.fenlerel.richtext;

import android.util.SparseArray;

/**
 * One node of a document tree. Types: 0 root, 1 text, 2 paragraph, 3 styled span, 7 link
 * (attribute 1 = URL; "?audio=" URLs play a sound), 8 list, 9 list item, 10/11 space or break,
 * 12 block, 13 image (attribute 4 = image URL), 14 anchor (attribute 2 = name).
 */
public class Node {
    int type;
    String text;
    Style style;
    SparseArray<String> attributes;
    Node parent;
    Node firstChild;
    Node lastChild;
    Node nextSibling;

    protected Node(int type) {
        this.type = type;
    }

    public static Node create(int type) {
        return new Node(type);
    }

    /** Makes a child of this node's class, so a tree keeps one node class. */
    protected Node newNode(int type) {
        return new Node(type);
    }

    public int getType() {
        return type;
    }

    public Node addChild(int type) {
        return append(newNode(type));
    }

    /** Appends node (null is ignored) as the last child and returns it. */
    public Node append(Node node) {
        if (node == null)
            return null;
        node.parent = this;
        if (lastChild == null)
            firstChild = node;
        else
            lastChild.nextSibling = node;
        lastChild = node;
        return node;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    public void setAttribute(int key, String value) {
        if (attributes == null)
            attributes = new SparseArray<>();
        attributes.put(key, value);
    }

    public String getAttribute(int key) {
        return attributes == null ? null : attributes.get(key);
    }

    public Node getParent() {
        return parent;
    }

    public Node getFirstChild() {
        return firstChild;
    }

    public Node getLastChild() {
        return lastChild;
    }

    public Node getNextSibling() {
        return nextSibling;
    }

    /** The next node in document order. */
    public Node getNext() {
        if (firstChild != null)
            return firstChild;
        for (Node n = this; n != null; n = n.parent)
            if (n.nextSibling != null)
                return n.nextSibling;
        return null;
    }

    /** The first node of the given type below this one, in document order. */
    public Node findChild(int type) {
        Node end = this;
        while (end != null && end.nextSibling == null)
            end = end.parent;
        end = end == null ? null : end.nextSibling;
        for (Node n = firstChild; n != null && n != end; n = n.getNext())
            if (n.type == type)
                return n;
        return null;
    }

    /** The text of this node and of all nodes below it. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (text != null)
            sb.append(text);
        for (Node n = firstChild; n != null; n = n.nextSibling)
            sb.append(n);
        return sb.toString();
    }
}
