package com.fenlerel.msdict.viewer.dictionaries;

import android.content.Context;

import com.fenlerel.document.Article;
import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.dictionary.core.DictionaryDescriptor;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.richtext.Node;

import java.io.InputStream;

/**
 * A request for one dictionary URL. DictionaryManager runs it off the main thread and calls the
 * callbacks on the main thread; subclasses override the ones they need. The end of the task is
 * reported under every name the subclasses use (onCompleted, onFinished, finish, onComplete,
 * onLookupComplete), after a failure too; nothing is reported after the task is cancelled.
 */
public class RenderTask {
    /** The dictionary part of the URL (the local path of the dictionary). */
    protected String baseUrl;
    final String text;
    DictionaryManager manager;
    DictionaryDescriptor dictionary;
    volatile boolean cancelled;
    String word;

    public RenderTask(String url) {
        this.text = url;
        String id = DictUri.parse(url).getDictId();
        this.baseUrl = id == null ? null : id.split("\\?")[0];
    }

    public String getText() {
        return text;
    }

    /** The local path of the dictionary this task reads. */
    public String getPath() {
        return baseUrl;
    }

    public DictionaryManager getManager() {
        return manager;
    }

    public Context getContext() {
        return manager.getApplicationContext();
    }

    /** The open dictionary, once the task runs. */
    public DictionaryDescriptor getDictionary() {
        return dictionary;
    }

    /** The task that runs after this one, or null when nothing follows. */
    public RenderTask getPendingRequest() {
        return manager.getPendingTask();
    }

    /** The word the task looks up, as the caller gives it. */
    public void setWord(String word) {
        this.word = word;
    }

    public void setQuery(String query) {
        setWord(query);
    }

    public String getWord() {
        return word;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** After this no callback of the task runs. */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs on the manager's worker thread: opens the dictionary of the URL, serves the URL's last
     * query and queues the callbacks for the main thread. The end of the task comes last, after a
     * failure too.
     */
    public void run(DictionaryManager manager) {
        this.manager = manager;
        try {
            dictionary = manager.open(baseUrl);
            prepare();
            String query = DictUri.parse(text).getQuery();
            if (query != null)
                dictionary.serve(this, text, UriChecks.parse(query));
        } catch (final Throwable t) {
            post(() -> fail(t));
        }
        post(this::complete);
    }

    /** Runs r on the main thread, with this task's dictionary current, unless the task is cancelled by then. */
    public void post(final Runnable r) {
        manager.post(() -> {
            if (!cancelled) {
                manager.setCurrent(dictionary);
                r.run();
            }
        });
    }

    /** Runs on the worker thread once the dictionary is open, before the URL is served. */
    public void prepare() {
    }

    public void complete() {
        onCompleted();
        onFinished();
        finish();
        onComplete();
        onLookupComplete();
    }

    public void fail(Throwable t) {
        onError(t);
        onFailed(t);
    }

    public void located(int index) {
        onBatch(index);
        selectResult(index);
    }

    public void result(String title, Article article, String url) {
        onResult(title, (MarkupNode) article, url);
        onResult(title, article, url);
        onContentLoaded(title, article, url);
    }

    public void notFound(String word) {
        onNotFound(word);
        showNotFoundMessage(word);
    }

    public void onCompleted() {
    }

    public void onFinished() {
    }

    public void finish() {
    }

    public void onComplete() {
    }

    public void onLookupComplete() {
    }

    public void onError(Throwable t) {
    }

    public void onFailed(Throwable t) {
    }

    public void onProgress() {
    }

    public void onDataChanged() {
    }

    public void onStatus(String text) {
    }

    public void onBatch(int startIndex) {
    }

    public void selectResult(int index) {
    }

    public void onResult(String title, MarkupNode node, String path) {
    }

    public void onResult(String dictUri, Article article, String openUri) {
    }

    public void onContentLoaded(String title, Node document, String url) {
    }

    public void onNotFound(String word) {
    }

    public void showNotFoundMessage(String word) {
    }

    public void onAudioLoaded(String url, int audioType, InputStream stream) {
    }

    public void onImageLoaded(String url, int imageType, InputStream stream) {
    }
}
