package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.util.ArrayList;

/**
 * The entries of one contents section, loaded from the section's url.
 */
class LinkTocAdapter extends TocAdapter {
    final ArrayList entries = new ArrayList();

    LinkTocAdapter(ContentsFragment fragment, String url) {
        super(fragment);
        DictionaryManager.getInstance(fragment.getActivity()).execute(new LinkTocTask(this, url));
    }

    @Override
    ArrayList getEntries() {
        return entries;
    }
}
