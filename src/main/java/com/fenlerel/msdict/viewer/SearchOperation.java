/*
 * Render task for one search query. Its results are pinned into the SearchResultList as they
 * arrive, and each batch triggers a scan for word-list matches. On completion it clears itself as
 * the list's current operation. For queries of two or more characters it then starts a
 * SearchController, whose listener adds more results.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

public class SearchOperation extends RenderTask
{

    final SearchResultList list;

    public SearchOperation(SearchResultList list, String url, String query)
    {
        super(SearchResultList.buildUrl(url, query));
        this.list = list;
    }

    @Override
    public void onCompleted()
    {
        super.onCompleted();
        // A newer search may already have replaced this operation, so the slot is cleared only
        // while it still holds this one.
        if(list.currentOperation == this)
            list.currentOperation = null;
        list.owner.notifyDataSetChanged();
        if(list.query.length() >= 2) {
            list.loadedIndex = 0;
            // Mode 1 when this operation found nothing, mode 2 when results already exist.
            int searchMode = list.getResultCount() == 0 ? 1 : 2;
            list.loader = new SearchController(list.owner.getSearchSource(), list.loaderListener, searchMode);
            list.loader.search(list.query);
        }
    }

    @Override
    public void onStatus(String text)
    {
    }

    @Override
    public void onBatch(int itemCount)
    {
       list.loadMatches(itemCount);
    }

    @Override
    public void onResult(String title, MarkupNode node, String path)
    {
        list.addNodes(node);
    }
}
