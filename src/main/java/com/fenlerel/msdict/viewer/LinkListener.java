package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.viewer.views.ArticleView;

/**
 * Links in the About text are opened by the host like any other link (web links in the browser).
 */
class LinkListener implements ArticleView.OnLinkListener {
    final AboutFragment fragment;

    LinkListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClicked(String word, String dictionary) {
        ((FragmentHost) fragment.getActivity()).handleUrl(fragment, word);
    }

    @Override
    public void onQueryOpened(String query) {
        ((FragmentHost) fragment.getActivity()).handleUrl(fragment, query);
    }
}
