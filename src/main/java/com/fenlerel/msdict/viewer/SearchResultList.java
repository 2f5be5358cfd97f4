/*
 * Keeps the ordered word indices shown by a SearchResultsAdapter for the current query. A search
 * runs a SearchOperation first: its results are inserted at the front as pinned entries, and its
 * batches append word-list matches. A SearchController loader may then append more through
 * SearchResultLoaderListener. Each change notifies the owner adapter.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.engine.core.WordMatcher;
import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

import java.util.Vector;

public class SearchResultList
{

	protected SearchResultsAdapter owner;
	protected SearchController loader;
	protected RenderTask currentOperation;
	/**
	 * Integer word indices with no duplicates; the first pinnedCount entries are the pinned block.
	 */
	Vector resultIndices = new Vector();
	protected String query;
	protected int pinnedCount;
	protected int loadedIndex;
	protected final SearchListener loaderListener = new SearchResultLoaderListener(this);

	SearchResultList(SearchResultsAdapter owner)
	{
		this.owner = owner;
	}

	static String buildUrl(String targetDictUrl, String query)
	{
		UriBuilder builder = new UriBuilder();
		builder.setAction((byte)3);
		builder.setWord(query);
		return targetDictUrl + "?" + builder.toString();
	}

	void cancelSearch()
	{		
		DictionaryManager.getInstance(owner.getActivity()).cancel(currentOperation);
		currentOperation = null;
		if(loader != null) {			
			loader.cancelSearch();			
			loader = null;
		}
	}

	void loadMatches(int startIndex)
	{
		// Scans at most 1000 words, capped at the word count; for example, start 2500 with 3000
		// words scans 2500 to 2999. A null word ends the scan early.
		int endIndex = startIndex + 1000;
		if(endIndex > owner.getSearchSource().getWordCount())
			endIndex = owner.getSearchSource().getWordCount();
		for(int i = startIndex; i < endIndex; i++) {
			String word = owner.getSearchSource().getWord(i);
			if(word == null)
				break;
			if(WordMatcher.matches(word, query, owner.getSearchSource().getMatchRules(), owner.getSearchSource().getMatchOptions()))
				addResult(i, false);
		}

		owner.notifyDataSetChanged();
	}

    /**
     * An index already present is never added again. A normal entry that arrives again with high
     * priority moves to the end of the pinned block. For example, [7, 3, 9] with pinnedCount 1 and
     * addResult(9, true) gives [7, 9, 3] with pinnedCount 2.
     */
    void addResult(int index, boolean highPriority) {
        for(int i = 0; i < getResultCount(); i++) {
            if(((Integer)resultIndices.get(i)).intValue() == index) {
                if(highPriority && i >= pinnedCount) {
                    resultIndices.remove(i);
                    resultIndices.insertElementAt(Integer.valueOf(index), pinnedCount++);
                    owner.notifyDataSetChanged();
                }
                return;
            }
        }

        if(highPriority) {
            resultIndices.insertElementAt(Integer.valueOf(index), pinnedCount++);
        } else {
            resultIndices.add(Integer.valueOf(index));
        }
        owner.notifyDataSetChanged();
    }

    /**
     * Unwraps a type 0 node, then a type 8 node, to reach the result siblings. Each sibling's
     * first child has a link in attribute 1; its text after the first character is parsed for the
     * article index, which is then pinned.
     */
    void addNodes(MarkupNode node) {
        if(node.getType() == 0) {
            node = node.getFirstChild();
        }
        if(node.getType() == 8)
            node = node.getFirstChild();
        for(; node != null; node = node.getNextSibling())
        {
            MarkupNode childNode = node.getFirstChild();
            String nodeString = childNode.getAttribute(1);
            int articleIndex = UriChecks.parse(nodeString.substring(1)).getIndex();
            addResult(articleIndex, true);
        }

    }

    public void search(String expression) {
        cancelSearch();
        query = expression;
        resultIndices.clear();
        owner.notifyDataSetChanged();
        // pinnedCount resets before the new operation starts, so pinned results begin at position
        // 0. A null expression only clears the list.
        pinnedCount = 0;
        if (query != null) {
            currentOperation = new SearchOperation(SearchResultList.this,
                    owner.getSearchSource().getUrl(), query);
            DictionaryManager.getInstance(owner.getActivity()).execute(currentOperation);
        }
    }

	int getResultCount()
	{
		return resultIndices.size();
	}

	int getResult(int index)
	{
		return ((Integer)resultIndices.get(index)).intValue();
	}

	void refreshLoader()
	{
		if(loader != null)
			loader.restartSearch();
	}

	boolean isBusy()
	{
		return currentOperation != null || loader != null && loader.isSearching();
	}

	int getPinnedCount()
	{
		return pinnedCount;
	}
	
}
