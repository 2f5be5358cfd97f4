package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;
import com.fenlerel.richtext.Node;

import java.util.ArrayList;

/**
 * Runs the pages of one ArticleView: it looks pages up (WordLookupCallback), keeps their back
 * history, loads their images into imageCache (BitmapLoadTask) and plays their audio
 * (AudioLoadCallback). Anchors scroll in place, external links go to the system, other links go
 * to the hosting activity when it is a FragmentHost, and open in place otherwise.
 */
class ArticleController implements ArticleView.OnLinkListener, ArticleView.ImageLoader {
    ArticleView articleView;
    String title;
    String dictionaryName;
    boolean imageLoading;
    boolean restoringPosition;
    boolean refreshing;
    String url;
    WordLookupCallback pendingTask;
    final SizeLimitedCache imageCache = new SizeLimitedCache();
    final History history = new History();

    /**
     * The opened URLs, oldest first, each with the text offset it was left at.
     */
    class History {
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<Integer> offsets = new ArrayList<Integer>();

        void push(String url) {
            urls.add(url);
            offsets.add(0);
        }

        /**
         * Keeps the text offset at the top of the view for the newest URL while it is shown.
         */
        void saveOffset() {
            if (url != null && url.equals(getCurrent()) && articleView.getLayout() != null)
                offsets.set(urls.size() - 1, articleView.getOffsetForPosition(0, articleView.getTotalPaddingTop()));
        }

        String getCurrent() {
            return urls.isEmpty() ? null : urls.get(urls.size() - 1);
        }

        int getSavedOffset() {
            return offsets.isEmpty() ? 0 : offsets.get(offsets.size() - 1);
        }
    }

    ArticleController(ArticleView view, Bundle savedState) {
        this.articleView = view;
        view.setOnLinkListener(this);
        view.setImageLoader(this);
        if (savedState != null && savedState.getStringArrayList("article-history") != null) {
            history.urls.addAll(savedState.getStringArrayList("article-history"));
            history.offsets.addAll(savedState.getIntegerArrayList("article-offsets"));
            if (history.getCurrent() != null)
                reloadUrl(history.getCurrent(), false);
        }
    }

    void saveState(Bundle outState) {
        history.saveOffset();
        outState.putStringArrayList("article-history", history.urls);
        outState.putIntegerArrayList("article-offsets", history.offsets);
    }

    Context getContext() {
        return articleView.getContext();
    }

    String getUrl() {
        return url;
    }

    String getCurrentUrl() {
        return history.getCurrent();
    }

    String getDictionaryId() {
        return url == null ? null : pathOf(url);
    }

    /**
     * The dictionary path of a URL: the part before the first '?' (or '#').
     */
    static String pathOf(String url) {
        int end = url.indexOf('?') >= 0 ? url.indexOf('?') : url.indexOf('#') >= 0 ? url.indexOf('#') : url.length();
        return url.substring(0, end);
    }

    /**
     * A link relative to the shown page: "#name" is an anchor of this page, "?query" a query to
     * this dictionary.
     */
    String resolve(String link) {
        if (url != null && link.startsWith("#"))
            return (url.indexOf('#') < 0 ? url : url.substring(0, url.indexOf('#'))) + link;
        if (url != null && link.startsWith("?"))
            return getDictionaryId() + link;
        return link;
    }

    String getTitle(com.fenlerel.document.Article article) {
        return article != null && article.getTitle() != null ? article.getTitle() : title;
    }

    /**
     * Opens a link relative to the shown page: an anchor of this page scrolls, anything else loads.
     */
    void openUrl(String link) {
        String target = resolve(link);
        int hash = target.indexOf('#');
        if (hash >= 0 && target.substring(0, hash).equals(url)) {
            int offset = articleView.getDocView().findAnchor(target.substring(hash + 1));
            if (offset >= 0)
                articleView.scrollToOffset(offset);
        } else
            loadUrl(target);
    }

    void loadUrl(String url) {
        refreshing = false;
        startLookup(url, true, false);
    }

    void reloadUrl(String url, boolean refreshing) {
        this.refreshing = refreshing;
        startLookup(url, false, true);
    }

    boolean canGoBack() {
        return history.urls.size() > 1;
    }

    void goBack() {
        history.urls.remove(history.urls.size() - 1);
        history.offsets.remove(history.offsets.size() - 1);
        refreshing = false;
        startLookup(history.getCurrent(), false, true);
    }

    void startLookup(String url, boolean addToHistory, boolean fromHistory) {
        cancelLoading();
        history.saveOffset();
        onLoadStarted(url, fromHistory, !url.equals(this.url));
        this.url = url;
        pendingTask = new WordLookupCallback(this, url, addToHistory);
        String query = DictUri.parse(url).getQuery();
        if (query != null)
            pendingTask.setWord(UriChecks.fromQuery(query).getWord());
        DictionaryManager.getInstance(getContext()).execute(pendingTask);
    }

    void cancelLoading() {
        if (pendingTask != null)
            DictionaryManager.getInstance(getContext()).cancel(pendingTask);
        pendingTask = null;
    }

    protected void onLoadStarted(String url, boolean fromHistory, boolean urlChanged) {
        articleView.stopLoading();
    }

    void onPageLoaded(MarkupNode contents, boolean fromCache) {
        pendingTask = null;
    }

    void onContentChanged(com.fenlerel.document.Article article, boolean refreshing) {
        if (article == null)
            title = null;
    }

    /**
     * Shows a page; a newly opened one that is not yet in the history (such as a not-found page)
     * is added to it.
     */
    void showDocument(Node document, boolean addToHistory) {
        if (addToHistory && !url.equals(history.getCurrent()))
            history.push(url);
        articleView.setDocument(document);
        onPageLoaded(document instanceof MarkupNode ? (MarkupNode) document : null, !addToHistory);
        onContentChanged(document instanceof com.fenlerel.document.Article ? (com.fenlerel.document.Article) document : null, refreshing);
    }

    boolean isSameDictionary(DictUri a, DictUri b) {
        return a != null && b != null && a.getBase() != null && b.getBase() != null && pathOf(a.getBase()).equals(pathOf(b.getBase()));
    }

    /**
     * A word link opens the word in the named dictionary, or in this one when none is named.
     */
    @Override
    public void onLinkClicked(String word, String dictId) {
        String path = getDictionaryId();
        if (dictId != null) {
            DictionaryInfo info = DictionaryManager.getInstance(getContext()).findDictionary(null, dictId);
            if (info != null)
                path = info.getLocalPath();
        }
        UriBuilder builder = new UriBuilder();
        builder.setWord(word);
        builder.setAction((byte) 2);
        openLink(path + "?" + builder.toString());
    }

    @Override
    public void onQueryOpened(String query) {
        if (query.startsWith("#"))
            openUrl(query);
        else if (UriChecks.isExternalLink(query))
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(query)));
        else if (UriChecks.isAudioUrl(query))
            playAudio(resolve(query));
        else
            openLink(resolve(query));
    }

    /**
     * A hosting activity opens links itself (MainActivity with its gates, into its article pane).
     */
    void openLink(String link) {
        if (getContext() instanceof FragmentHost)
            ((FragmentHost) getContext()).handleUrl(null, link);
        else
            openUrl(link);
    }

    public void playAudio(String audioUrl) {
        DictionaryManager.getInstance(getContext()).execute(new AudioLoadCallback(this, audioUrl));
    }

    /**
     * Images come from imageCache; a missing one gets a placeholder entry and a BitmapLoadTask,
     * which fills the entry and reloads the view.
     */
    @Override
    public Bitmap loadImage(String name) {
        String imageUrl = resolve(name);
        String key = "?" + DictUri.parse(imageUrl).getQuery();
        SelectableItem item = imageCache.get(key);
        if (item == null) {
            imageCache.put(key, new SelectableItem(name));
            imageLoading = true;
            DictionaryManager.getInstance(getContext()).execute(new BitmapLoadTask(this, imageUrl));
            return null;
        }
        return item.getPayload() instanceof Bitmap ? (Bitmap) item.getPayload() : null;
    }
}
