package com.fenlerel.msdict.dictionary.core;

import com.fenlerel.msdict.engine.core.DictionaryEngine;
import com.fenlerel.msdict.viewer.DictionaryInfo;
import com.fenlerel.richtext.Node;

import java.io.IOException;
import java.io.InputStream;

/**
 * An open dictionary with its catalog entry.
 */
public class DictionaryDescriptor extends DictionaryEngine {
    final DictionaryInfo info;

    public DictionaryDescriptor(DictionaryInfo info, InputStream in) throws IOException {
        super(info.getLocalPath(), in);
        this.info = info;
    }

    public DictionaryInfo getInfo() {
        return info;
    }

    public String getName() {
        return info.getName();
    }

    /** A new title node for the About page: the dictionary name. */
    public Node getTitleNode() {
        Node title = Node.create(1);
        title.setText(info.getName());
        return title;
    }
}
