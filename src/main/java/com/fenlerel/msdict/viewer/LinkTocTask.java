/*
 * Renders a contents url for a LinkTocAdapter, adding one ResultEntry per result and refreshing
 * the adapter and its fragment when the task is done.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

/**
 * Loads a contents section for a LinkTocAdapter; its entries link into the same dictionary.
 */
class LinkTocTask extends RenderTask {
    final LinkTocAdapter adapter;
    final String dictionaryPath;

    LinkTocTask(LinkTocAdapter adapter, String url) {
        super(url);
        this.adapter = adapter;
        // The url must contain '?'; otherwise indexOf returns -1 and substring throws.
        dictionaryPath = url.substring(0, url.indexOf('?'));
    }

    @Override
    public void onResult(String word, MarkupNode tocNode, String path) {
        adapter.entries.add(new ResultEntry(adapter.fragment, word, dictionaryPath, tocNode));
    }

    @Override
    public void onCompleted() {
        // Entries added one by one become visible only here.
        adapter.notifyDataSetChanged();
        adapter.fragment.onContentsChanged();
    }
}
