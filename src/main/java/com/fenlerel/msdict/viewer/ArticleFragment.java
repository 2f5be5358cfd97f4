/*
 * Holds the article pane's state around an ArticleController that is built again with each new
 * view. URLs that arrive before the first view wait in pendingUrl until a controller exists, and a
 * later rebuild carries over the old controller's saved state. The word and title set from outside
 * feed the bookmark name, the share subject and the clip label. Bookmarks are found by a
 * depth-first URL search of the BookmarkStore tree, and the options menu items work only once the
 * controller shows a URL.
 */
package com.fenlerel.msdict.viewer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;
import com.fenlerel.msdict.support.AdUtils;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;

/**
 * The article pane: shows the pages its ArticleFragmentHost opens, with bookmark and share in the
 * options menu and copy in the action mode a long press starts.
 */
public class ArticleFragment extends Fragment implements View.OnLongClickListener, ActionMode.Callback {
    ArticleView articleView;
    ArticleController controller;
    Toolbar toolbar;
    ActionMode actionMode;
    /**
     * Replaced on each resume, so only the latest refresher posted to the view is kept here.
     */
    Runnable pendingTask;
    String word;
    String articleTitle;
    String dictionaryId;
    /**
     * A URL opened before the view exists, opened once it does.
     */
    String pendingUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls this fragment's onCreateOptionsMenu or
        // onPrepareOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // The ad layout is used only when ads are on and the dictionary manager has a native ad
        // id; otherwise the layout without the ad is used.
        if (AdUtils.shouldShowAds(getActivity()) && DictionaryManager.getInstance(getActivity()).getNativeAdId() != null)
            v = inflater.inflate(LayoutIds.article, container, false);
        else
            v = inflater.inflate(LayoutIds.article_no_ad, container, false);
        articleView = (ArticleView) v.findViewById(ViewIds.article);
        // Back from another screen builds the view again: the pages go on from the old controller.
        if (controller != null) {
            // On the first build the controller is null and the framework's bundle, which may be
            // null, is passed on; on a rebuild that bundle is replaced by a fresh one filled from
            // the old controller.
            savedInstanceState = new Bundle();
            controller.saveState(savedInstanceState);
        }
        controller = new ArticleFragmentHost(this, articleView, this, savedInstanceState);
        articleView.setZoomEnabled(true);
        articleView.setOnLongClickListener(this);
        // Opened only now because the controller did not exist when the URL came; clearing it
        // keeps a later rebuild from opening it again.
        if (pendingUrl != null)
            controller.openUrl(pendingUrl);
        pendingUrl = null;
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read from the "TextSize" pref, "normal" when unset; applied on every resume so a changed
        // pref shows on return.
        articleView.setTextSize(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("TextSize", "normal"));
        pendingTask = new ArticleFragmentRefresher(this);
        // Posting runs the refresh after the view's queued work rather than inside onResume.
        articleView.post(pendingTask);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the first view there is no controller and nothing is saved.
        if (controller != null)
            controller.saveState(outState);
    }

    public void openUrl(String url) {
        // Calls before onCreateView are buffered; each overwrites pendingUrl, so only the last
        // such URL is opened.
        if (controller == null)
            pendingUrl = url;
        else
            controller.openUrl(url);
    }

    public void showArticle(String url) {
        openUrl(url);
    }

    public boolean canGoBack() {
        // False before the view exists.
        return controller != null && controller.canGoBack();
    }

    public void goBack() {
        // Throws NullPointerException before the view is created; canGoBack returns false in that
        // case.
        controller.goBack();
    }

    public void setSearchedWord(String word) {
        setWord(word);
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setArticleTitle(String title) {
        articleTitle = title;
        // The title is kept even while detached; the activity title changes only when attached.
        if (getActivity() != null)
            getActivity().setTitle(title);
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    /**
     * Depth-first over the folder's children in order: each child is compared by URL, then
     * searched inside, and the first match wins, or null. For root [A [x], y], a search for y's
     * URL checks A, x, then y.
     */
    static BookmarkNode findBookmark(BookmarkNode folder, String url) {
        for (int i = 0; i < folder.getChildCount(); i++) {
            BookmarkNode node = folder.getChild(i);
            // url must not be null; a folder's null URL simply fails equals and its children are
            // searched.
            BookmarkNode found = url.equals(node.getUrl()) ? node : findBookmark(node, url);
            if (found != null)
                return found;
        }
        return null;
    }

    public boolean isFavorite() {
        String url = controller.getUrl();
        // False when no article is shown.
        return url != null && findBookmark(BookmarkStore.getRoot(getActivity()), url) != null;
    }

    /**
     * Adds the shown article to the bookmarks, or removes it; returns the new state.
     */
    public boolean toggleFavorite() {
        String url = controller.getUrl();
        // With no article shown nothing changes and the result is "not a favorite".
        if (url == null)
            return false;
        BookmarkNode root = BookmarkStore.getRoot(getActivity());
        BookmarkNode node = findBookmark(root, url);
        if (node != null)
            node.remove();
        else
            root.addBookmark(articleTitle != null ? articleTitle : word, url);
        // Saved after both removal and addition.
        BookmarkStore.save(getActivity());
        // True when the bookmark was added, false when removed.
        return node == null;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Subject prefers the word and falls back to the title, the reverse of the bookmark name's
        // order.
        intent.putExtra(Intent.EXTRA_SUBJECT, word != null ? word : articleTitle);
        intent.putExtra(Intent.EXTRA_TEXT, articleView.getText().toString());
        startActivity(Intent.createChooser(intent, getString(StringIds.share_via)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.article, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both items stay disabled until a controller exists and shows a URL.
        boolean shown = controller != null && controller.getUrl() != null;
        menu.findItem(ViewIds.add_bookmark).setEnabled(shown);
        menu.findItem(ViewIds.share).setEnabled(shown);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.add_bookmark) {
            // Offers the bookmark dialog with the root and current URL instead of toggling
            // directly.
            BookmarkDialogFragment.newInstanceForCreate(BookmarkStore.getRoot(getActivity()), controller.getUrl()).show(getFragmentManager(), "bookmark");
            return true;
        } else if (item.getItemId() == ViewIds.share) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press during an open action mode does not start a second one.
        if (actionMode == null)
            actionMode = articleView.startActionMode(this);
        // Consumes the long press only if an action mode is running.
        return actionMode != null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(MenuIds.article_context, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Copy is disabled for an empty article.
        menu.findItem(ViewIds.copy_all).setEnabled(articleView.length() > 0);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != ViewIds.copy_all)
            return false;
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the title, which may be null.
        clipboard.setPrimaryClip(ClipData.newPlainText(articleTitle, articleView.getText().toString()));
        // Finishing triggers onDestroyActionMode, which clears actionMode.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Lets the next long press start a new action mode.
        actionMode = null;
    }
}
