/*
 * Adapts the article controller to a fragment screen. After each content change it refreshes the
 * host's action mode and options menu, reports newly opened articles to the activity and copies
 * the title and dictionary id into articleFragment. Inside a scroll container it also sizes the
 * article view, and it refills the native ad slot. Link and query navigation first close any open
 * action mode, then defer to the base controller. Two fragments are held: host supplies the action
 * mode and activity, and articleFragment receives the title, dictionary id and ad slot.
 */
package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenlerel.msdict.support.AdUtils;
import com.fenlerel.msdict.support.DisplayUtils;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;

class ArticleFragmentHost extends ArticleController {
    ArticleFragment articleFragment;
    final ArticleFragment host;

	public ArticleFragmentHost(ArticleFragment host, ArticleView articleView, ArticleFragment articleFragment, Bundle state) {
		super(articleView, state);
        this.host = host;
        this.articleFragment = articleFragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	void onContentChanged(com.fenlerel.document.Article article, boolean bRefreshing) {
		super.onContentChanged(article, bRefreshing);

		// A height of zero means the view has not been laid out yet, so this is the first content
		// shown; it is read before the layout params change below.
		boolean initialScroll = articleView.getHeight() == 0;

        if (host.actionMode != null)
            host.actionMode.invalidate();

		if (host.getActivity() != null) {
			host.getActivity().invalidateOptionsMenu();

            // The hosting activity must implement ArticleOpener, otherwise this cast throws
            // ClassCastException.
            ArticleOpener opener = (ArticleOpener) host.getActivity();
            if (opener != null) {
                // A refresh redisplays the same article, so the activity is told only about
                // articles that were actually opened.
                if (!bRefreshing)
                    opener.openArticle(getTitle(article), getUrl(), false);
            }

            articleFragment.setArticleTitle(getTitle(article));
            articleFragment.setDictionaryId(getDictionaryId());

            // Only when the view sits two levels inside a ScrollView: the container then does the
            // scrolling, so it is reset to the top and the view is stretched to the full document
            // height.
            if (articleView.getParent().getParent() instanceof ScrollView) {
                ((ScrollView) articleView.getParent().getParent()).scrollTo(0, 0);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, articleView.getDocumentHeightInPixels());
                articleView.setLayoutParams(lp);
                articleView.invalidate();

                // The first content was laid out while the view had zero height, so the URL is
                // loaded again once the view has its document size.
                if (initialScroll) {
                    String uri = getUrl();
                    if (uri != null)
                        reloadUrl(uri, true);
                    else
                        Log.e("ArticleFragmentHost", "url is null");
                }
            }

            if (articleFragment != null && articleFragment.getView() != null) {
                ViewGroup inner = (ViewGroup) articleFragment.getView().findViewById(ViewIds.native_ad);
                DictionaryManager manager = DictionaryManager.getInstance(getContext());
                // An ad is drawn only if the slot exists, ads are enabled and a native ad id is
                // set. The slot is emptied first so repeated content changes don't stack ads, and
                // its width and minimum height are passed converted from pixels to dp.
                if (inner != null && AdUtils.shouldShowAds(getContext()) && manager.getNativeAdId() != null) {
                    inner.removeAllViews();
                    AdUtils.showAd(false, inner, null, null, getContext(), (int) DisplayUtils.pxToDp(inner.getMeasuredWidth()), (int) DisplayUtils.pxToDp(inner.getMinimumHeight()), manager.getNativeAdId(), true);
                }
            }

        }
	}

    @Override
    public void onLinkClicked(String uri, String dictId) {
        // Any open action mode is closed before navigating, so it doesn't stay over the next
        // article.
        if (host.actionMode != null)
            host.actionMode.finish();
        super.onLinkClicked(uri, dictId);
    }

    @Override
    public void onQueryOpened(String uri) {
        if (host.actionMode != null)
            host.actionMode.finish();
        super.onQueryOpened(uri);
    }
}
