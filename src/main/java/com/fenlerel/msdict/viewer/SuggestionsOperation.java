/*
 * Render task that collects search suggestions for a SuggestionsTask, one dictionary at a time.
 * Word-list batches add words that start with the lowercase query, and result nodes of type 7 add
 * their links. On completion it advances the task. If another dictionary remains, it starts an
 * operation for it; otherwise it notifies whatever waits on the task.
 */
package com.fenlerel.msdict.viewer;

import android.util.Log;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

class SuggestionsOperation extends RenderTask
{
    SuggestionsTask task;

    SuggestionsOperation(SuggestionsTask task)
    {
        super(task.queryUrl());
        this.task = task;
    }

    @Override
    public void onCompleted()
    {
        Log.d("MSDict", "SuggestionsOperation.operationCompleted()");
        super.onCompleted();
        task.advance();
        if(task.currentUrl() == null) {
            synchronized(task) {
                task.notify();
            }
        } else {
            SuggestionsOperation operation = new SuggestionsOperation(task);
            getManager().execute(operation);
        }
    }

    @Override
    public void onError(Throwable t)
    {
    }

    @Override
    public void onBatch(int startIndex)
    {
        // Limits each batch: with 3 rows already in the cursor, at most 8 new suggestions are
        // added. The loop also stops at the first word without the query prefix.
        int maxItems = task.getCursor().getCount() + 5;
        int itemsAdded = 0;
        for(int i = startIndex; i < getManager().getWordCount() && itemsAdded < maxItems; i++)
        {
            String text = getManager().getWord(i);
            if(text == null)
                break;
            text = text.toLowerCase();
            if(!text.startsWith(task.getQuery()))
                break;
            String articlePath = task.currentUrl() + "?idx=" + Integer.toString(i);
            if(task.addSuggestion(text, articlePath))
                itemsAdded++;
        }

    }

    @Override
    public void onResult(String articlePath, MarkupNode node, String frameUrl)
    {
        for(; node != null; node = node.getNext())
            if(node.getType() == 7)
            {
                String linkText = node.getAttribute(1);
                String fullLink = task.currentUrl() + linkText;
                String query = SearchSugguestionsProvider.buildQueryString(node);
                task.addSuggestion(query, fullLink);
            }
    }
}
