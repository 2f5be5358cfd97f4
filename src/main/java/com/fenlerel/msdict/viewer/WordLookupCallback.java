package com.fenlerel.msdict.viewer;

import android.graphics.Color;

import com.fenlerel.msdict.dictionary.format.errors.MissingDictionaryException;
import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.dictionary.format.links.UrlCodec;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;
import com.fenlerel.richtext.Node;
import com.fenlerel.richtext.Style;

import java.io.UnsupportedEncodingException;

/**
 * Renders the results of a lookup started with a URL into the host ArticleController. It shows
 * not-found messages, documents once loaded (recording their titles in the history list and
 * scrolling to a saved offset or a URL anchor), and errors. setWord supplies the word the
 * not-found message shows; if no word is set, the generic document-not-found text is used.
 */
class WordLookupCallback extends RenderTask {
    /**
     * Passed to every showDocument call except the generic error case, which always uses false.
     */
    boolean addToHistory;
    final ArticleController host;
    String word;

    public WordLookupCallback(ArticleController articleController, String url, boolean addToHistory) {
        super(url);
        this.host = articleController;
        this.addToHistory = addToHistory;
    }

    @Override
    public void showNotFoundMessage(String url) {
        int pos;
        if (this.host.articleView != null) {
            Node root = createStyledRoot();
            String template;
            if (this.word == null) {
                template = this.host.articleView.getResources().getString(R.string.document_not_found);
            } else {
                template = this.host.articleView.getResources().getString(R.string.word_not_found);
            }
            Node paragraph = root.addChild(1);
            // The message may contain a %s placeholder that is replaced by the highlighted word
            pos = template.indexOf("%s");
            if (pos >= 0) {
                paragraph.setText(template.substring(0, pos));
                Node styledWord = root.addChild(3);
                Style s = new Style();
                s.color = 0;
                s.fontStyle = 2;
                s.flags = 576;
                styledWord.setStyle(s);
                styledWord.addChild(1).setText(this.word);
                root.addChild(1).setText(template.substring(pos + 2));
            } else {
                paragraph.setText(template);
            }
            this.host.showDocument(root, this.addToHistory);
        }
    }

    @Override
    public void onContentLoaded(String title, Node document, String url) {
        int offset;
        // An empty or null title skips the history entry, and dictionaryName and title keep their
        // previous values.
        if (title != null && title.length() > 0) {
            DictionaryManager dm = DictionaryManager.getInstance(getContext());
            String dictLabel = null;
            DictionaryInfo[] dictInfos = dm.getDictionaries();
            // A label is added only when more than one dictionary is installed. If several entries
            // match the current path, the last one wins. An entry then reads, for example, "title
            // (label)".
            if (dictInfos.length > 1) {
                for (DictionaryInfo di : dictInfos) {
                    if (di.getLocalPath().equals(dm.getPath())) {
                        dictLabel = di.getName();
                    }
                }
            }
            this.host.dictionaryName = dictLabel;
            HistoryList db = HistoryList.getInstance(this.host.articleView.getContext());
            if (dictLabel != null) {
                db.add(url, title + " (" + dictLabel + ")");
            } else {
                db.add(url, title);
            }
            db.save(this.host.articleView.getContext());
            this.host.title = title;
        }
        // Reloading the URL already current re-shows it and restores the saved scroll offset, but
        // only if it is above 0. It does not push history or look for an anchor.
        if (url.equals(this.host.getCurrentUrl())) {
            this.host.showDocument(document, this.addToHistory);
            offset = this.host.history.getSavedOffset();
            if (offset > 0) {
                this.host.articleView.scrollToOffset(offset);
                return;
            }
            return;
        }
        this.host.restoringPosition = false;
        this.host.history.push(url);
        this.host.showDocument(document, this.addToHistory);
        // Scroll to the anchor named by the URL fragment, also trying its encoded form
        String fragment = DictUri.parse(url).getFragment();
        if (fragment != null) {
            offset = this.host.articleView.getDocView().findAnchor(fragment);
            // A negative result is treated as not found, so the encoded fragment is tried next. If
            // encoding fails, offset stays negative and no scroll happens.
            if (offset < 0) {
                try {
                    offset = this.host.articleView.getDocView().findAnchor(UrlCodec.encode(fragment));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (offset > 0) {
                System.out.println("Moving to fragment offset: " + offset);
                this.host.articleView.scrollToOffset(offset);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Only a MissingDictionaryException with a live view gets the link page, whose link node
        // carries the current URL as attribute 1. Every other error shows a null document without
        // adding history. super.onError runs in both cases.
        if (this.host.articleView == null || !MissingDictionaryException.class.isInstance(t)) {
            this.host.showDocument(null, false);
        } else {
            Node root = createStyledRoot();
            root.addChild(1);
            Node p = root.addChild(12).addChild(7);
            Style s = new Style();
            s.decoration = 1;
            s.color = Color.BLUE;
            s.flags = 8704;
            p.setStyle(s);
            p.setAttribute(1, this.host.getCurrentUrl());
            p.addChild(1);
            this.host.showDocument(root, this.addToHistory);
        }
        super.onError(t);
    }

    /**
     * Builds a fresh root with 12-unit margins on each side for each message page, so no style
     * object is shared between pages.
     */
    Node createStyledRoot() {
        Style s = new Style();
        s.marginTop = 12;
        s.marginLeft = 12;
        s.marginRight = 12;
        s.marginBottom = 12;
        s.color = 8421504;
        s.flags = 514;
        Node root = Node.create(0);
        root.setStyle(s);
        return root;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }
}
