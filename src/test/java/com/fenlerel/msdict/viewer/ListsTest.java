package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    MainActivity activity;

    @Before
    public void setUp() {
        HistoryList.instance = null;
        BookmarkStore.instance = null;
        ContentsFragment.indexed = false;
        activity = StartTest.launch();
    }

    interface Condition {
        boolean holds();
    }

    static void await(Condition condition) {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.holds());
    }

    Fragment details() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane);
    }

    String shownUrl() {
        return details() instanceof ArticleFragment ? ((ArticleFragment) details()).controller.getCurrentUrl() : null;
    }

    /** Opens a word of the first dictionary the way a search result row does. */
    String open(String word) {
        UriBuilder query = new UriBuilder();
        query.setWord(word);
        query.setAction((byte) 2);
        final String url = DictionaryManager.getInstance(activity).getDictionaries()[0].getLocalPath() + "?" + query;
        activity.handleUrl(null, url);
        await(() -> url.equals(shownUrl()) && HistoryList.getInstance(activity).size() > 0
                && url.equals(HistoryList.getInstance(activity).getItem(0).getUrl()));
        return url;
    }

    Fragment drawer(long id) {
        activity.onItemClick(null, null, 0, id);
        ShadowLooper.idleMainLooper();
        return details();
    }

    static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    /** Clicks an item of the row menu that is showing. */
    static void clickPopupItem(int id) {
        ShadowLooper.idleMainLooper();
        ListView items = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id)
                items.performItemClick(null, i, 0);
        ShadowLooper.idleMainLooper();
    }

    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(ViewIds.text)).getText().toString();
    }

    @Test
    public void recentListsOpenedArticlesNewestFirst() {
        String apple = open("apple");
        String dog = open("dog");
        ListView list = list(drawer(201));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("dog"));
        assertTrue(row(list, 1).startsWith("apple"));

        // The tapped row is the one opened, and it moves to the top.
        list.performItemClick(null, 1, 1);
        await(() -> apple.equals(shownUrl()));
        assertEquals(apple, HistoryList.getInstance(activity).getItem(0).getUrl());

        // Row menu: delete.
        list = list(drawer(201));
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.menu_icon).performClick();
        clickPopupItem(ViewIds.deleteHistoryItem);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("apple"));

        // Clear history, confirmed; Clear is then disabled.
        Toolbar toolbar = (Toolbar) activity.findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getMenu().findItem(ViewIds.clear_history).isEnabled());
        toolbar.getMenu().performIdentifierAction(ViewIds.clear_history, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(toolbar.getMenu().findItem(ViewIds.clear_history).isEnabled());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(android.R.id.empty).getVisibility());
    }
}
