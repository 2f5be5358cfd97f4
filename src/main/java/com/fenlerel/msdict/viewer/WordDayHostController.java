/*
 * Controller for the word-of-the-day article that sends most navigation to MainActivity. Clicked
 * links become word lookup URIs opened there. Queries stay in this view only when they have a
 * non-msdict scheme, point into the same dictionary, or are anchors, external links or resource
 * links. On each hand-off it starts MainActivity with CLEAR_TOP and finishes the word-of-the-day
 * activity.
 */
package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;

class WordDayHostController extends ArticleFragmentHost {
    final WordDayFragment fragment;
    public WordDayHostController(WordDayFragment host, ArticleView articleView, ArticleFragment articleFragment, Bundle state) {
        super(host, articleView, articleFragment, state);
        this.fragment = host;
    }

    @Override
    public void onLinkClicked(String uri, String content) {
        Intent intent;

        // The second argument is used to find a dictionary; if none matches, the URI gets no
        // dictionary prefix.
        String dictionaryId = null;

        if (content != null) {
            DictionaryInfo info = DictionaryManager.getInstance(articleView.getContext()).findDictionary(
                    null, content);
            if (info != null)
                dictionaryId = info.getId();
        }

        UriBuilder ub = new UriBuilder();
        ub.setWord(uri);
        ub.setAction((byte) 2);

        // With a dictionary id D the result is D followed by "?" and the encoded word; without one
        // it starts with "?".
        String newUri = "?" + ub.toString();

        if (dictionaryId != null)
            newUri = dictionaryId + newUri;

        Uri uriData = Uri.parse(newUri);

        intent = new Intent(Intent.ACTION_VIEW, uriData, getContext().getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }

    @Override
    public void onQueryOpened(String query) {
        Intent intent;
        // Loading is stopped before deciding, so the old article stops loading whichever branch is
        // taken.
        articleView.stopLoading();
        cancelLoading();
        DictUri currentDict = null;

        if (getUrl() != null)
            currentDict = DictUri.parse(getUrl());

        // The query is resolved against the current article's URI, or against nothing when no URL
        // is set.
        DictUri queryDict = DictUri.resolve(currentDict, query);
        // The base controller handles non-msdict schemes, same-dictionary targets, anchors,
        // external links and resource links in this view; only a query into another msdict
        // dictionary goes to MainActivity.
        if (queryDict.getScheme() != null && !queryDict.getScheme().equalsIgnoreCase("msdict"))
            super.onQueryOpened(query);

        else if (isSameDictionary(currentDict, queryDict))
            super.onQueryOpened(query);

        else if (query.startsWith("#"))
            super.onQueryOpened(query);
        else if (UriChecks.isExternalLink(query))
            super.onQueryOpened(query);
        else if (UriChecks.isResourceLink(query))
            super.onQueryOpened(query);

        else {
            // The raw query, not the resolved URI, is handed to MainActivity.
            Uri uriData = Uri.parse(query);
            intent = new Intent(Intent.ACTION_VIEW, uriData, getContext().getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        }
    }
}
