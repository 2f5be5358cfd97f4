/*
 * Tests the Recent, Favorites and Contents lists reached from the drawer, using drawer ids 201,
 * 202 and 102 in these tests. setUp clears the static history and bookmark singletons and the
 * contents index flag, so each test loads them again. open() shows an article and waits until it
 * heads the history. The list, row and popup helpers then click rows, open row menus and read row
 * text. Bookmark dialogs are all found by the fragment tag "bookmark", and the bookmark tree is
 * read back after a restart from a cleared store.
 */
package com.fenlerel.msdict.viewer;

import static com.fenlerel.msdict.viewer.ArticleFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;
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
        // Nulling the static instances makes the next getInstance or getRoot build them afresh.
        // Clearing indexed keeps the wait in the contents test from ending on a flag left by an
        // earlier test.
        HistoryList.instance = null;
        BookmarkStore.instance = null;
        ContentsFragment.indexed = false;
        activity = StartTest.launch();
    }

    Fragment details() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane);
    }

    String shownUrl() {
        // Null whenever the details pane holds something other than an article, such as a list.
        return details() instanceof ArticleFragment ? ((ArticleFragment) details()).controller.getCurrentUrl() : null;
    }

    /** Opens a word of the first dictionary the way a search result row does. */
    String open(String word) {
        UriBuilder query = new UriBuilder();
        query.setWord(word);
        query.setAction((byte) 2);
        // The URL is the first dictionary's local path, then '?', then the query string built
        // above.
        final String url = DictionaryManager.getInstance(activity).getDictionaries()[0].getLocalPath() + "?" + query;
        activity.handleUrl(null, url);
        // Waits for both the shown article and the newest history entry to match, so the history
        // is in place before the next step.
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
        // The latest popup's content is a ListView of menu items. Every item with a matching id is
        // clicked, since the loop does not stop at the first match.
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
        open("dog");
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
        // After the reorder, row 1 is dog, so deleting it leaves only apple.
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.menu_icon).performClick();
        clickPopupItem(ViewIds.deleteHistoryItem);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).startsWith("apple"));

        // Clear history, confirmed; Clear is then disabled.
        Toolbar toolbar = (Toolbar) activity.findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getMenu().findItem(ViewIds.clear_history).isEnabled());
        toolbar.getMenu().performIdentifierAction(ViewIds.clear_history, 0);
        ShadowLooper.idleMainLooper();
        // The clear asks for confirmation first; the positive button is what empties the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(toolbar.getMenu().findItem(ViewIds.clear_history).isEnabled());
        // The empty view sits in the list's parent and must be shown once no rows remain.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(android.R.id.empty).getVisibility());
    }

    AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        // Adding, new folder, move and rename all show their dialog under the tag "bookmark".
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bookmark")).getDialog();
    }

    static void enterName(AlertDialog dialog, String name) {
        ((EditText) dialog.findViewById(ViewIds.name)).setText(name);
    }

    static void ok(AlertDialog dialog) {
        // A disabled OK fails the test here instead of the click doing nothing.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    void menu(int id) {
        ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void favoritesKeepFoldersAcrossRestart() {
        // Recent, shown first, sets its own listener on the toolbar; the menu must still work.
        drawer(201);
        String cat = open("cat");
        ShadowLooper.idleMainLooper();
        menu(ViewIds.add_bookmark);
        AlertDialog dialog = dialog();
        // OK stays disabled until a name is typed.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        enterName(dialog, "cat");
        ok(dialog);

        ListView list = list(drawer(202));
        assertEquals("cat", row(list, 0));
        menu(ViewIds.new_folder);
        dialog = dialog();
        enterName(dialog, "Animals");
        ok(dialog);
        assertEquals(2, list.getAdapter().getCount());
        // The new folder is listed after the existing bookmark, as row 1.
        assertEquals("Animals", row(list, 1));

        // Move the bookmark into the folder (spinner row 1; the root is row 0).
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.menu_icon).performClick();
        clickPopupItem(ViewIds.moveBookmarksItem);
        dialog = dialog();
        ((Spinner) dialog.findViewById(ViewIds.folder)).setSelection(1);
        ok(dialog);
        // After the move only the folder is left at the top level.
        assertEquals(1, list.getAdapter().getCount());

        // The tree survives a restart of the app.
        BookmarkStore.instance = null;
        activity = StartTest.launch();
        list = list(drawer(202));
        assertEquals("Animals", row(list, 0));
        // Clicking the folder row opens its contents in the details pane.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        list = list(details());
        assertEquals("cat", row(list, 0));

        // Rename: an empty name keeps OK disabled.
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.menu_icon).performClick();
        clickPopupItem(ViewIds.renameBookmarksItem);
        dialog = dialog();
        enterName(dialog, "");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        enterName(dialog, "kitten cat");
        ok(dialog);
        assertEquals("kitten cat", row(list, 0));

        // Open it, then remove it.
        list.performItemClick(null, 0, 0);
        await(() -> cat.equals(shownUrl()));
        // "//bookmarks/0" opens the root's first child, the Animals folder, which holds the
        // renamed bookmark.
        activity.handleUrl(null, "//bookmarks/0");
        ShadowLooper.idleMainLooper();
        list = list(details());
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.menu_icon).performClick();
        clickPopupItem(ViewIds.deleteBookmarksItem);
        assertEquals(0, list.getAdapter().getCount());
        // The Animals folder, the root's child 0, is empty after the delete.
        assertEquals(0, BookmarkStore.getRoot(activity).getChild(0).getChildCount());
    }

    @Test
    public void contentsOpenArticlesAndSections() {
        ListView drawer = (ListView) activity.findViewById(ViewIds.left_drawer);
        boolean hasRow = false;
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            hasRow |= drawer.getAdapter().getItemId(i) == 102;
        assertTrue(hasRow);
        ListView list = list(drawer(102));
        await(() -> ContentsFragment.indexed);
        // Each dictionary's contents follow a row with its name, which opens nothing.
        assertEquals("Pocket English Dictionary", label(list, 0));
        list.performItemClick(null, 0, 0);
        assertTrue(details() instanceof ContentsFragment);
        // Each nesting level adds four spaces: a section sits one level down and its article two.
        assertEquals("    Cats", label(list, 2));
        assertEquals("        cat", label(list, 3));

        // An article entry opens the article.
        list.performItemClick(null, 3, 3);
        // The adapter's item is the article URL itself, which is compared with the shown URL.
        String cat = (String) list.getAdapter().getItem(3);
        await(() -> cat.equals(shownUrl()));

        // A section entry opens its sub-list.
        list = list(drawer(102));
        list.performItemClick(null, 2, 2);
        // The section opens as an article listing its entries, kitten among them and whale not.
        await(() -> shownUrl() != null && shownUrl().endsWith("w=Cats")
                && ((ArticleFragment) details()).articleView.getText().toString().contains("kitten"));
        assertFalse(((ArticleFragment) details()).articleView.getText().toString().contains("whale"));

        // A contents link lists that dictionary's contents alone.
        activity.handleUrl(null, cat.substring(0, cat.indexOf('?')) + "?special&locate&idx=0");
        ShadowLooper.idleMainLooper();
        ListView links = list(details());
        await(() -> links.getAdapter().getCount() == 13);
        assertEquals("Animals", label(links, 0));
    }

    static String label(ListView list, int position) {
        // Contents rows are plain TextViews, unlike the row layouts read by row().
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void historyKeepsOneEntryPerUrlAndDropsTheHistoryOfALostDictionary() {
        String apple = open("apple");
        open("dog");
        // Opening apple again moves it to the top with no second entry, so two entries remain.
        open("apple");
        HistoryList history = HistoryList.getInstance(activity);
        assertEquals(2, history.size());
        assertEquals(apple, history.getItem(0).getUrl());
        history.add("dicts.example.french?a=2&w=chat", "chat");
        history.save(activity);
        // A last-open dictionary that is gone drops the current dictionary's history.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("LastOpenDict", "gone").commit();
        // Reading the last-open dictionary, now "gone", is what drops the current dictionary's
        // history. The reload below then sees only the French entry.
        MSDictApp.getLastOpenDict(activity);
        HistoryList.instance = null;
        history = HistoryList.getInstance(activity);
        assertEquals(1, history.size());
        assertEquals("chat", history.getItem(0).getTitle());
    }

    @Test
    public void bookmarkUrlsAndNestedFolders() {
        // The "//bookmarks/" prefix is stripped, leaving the folder path; a URL without it throws
        // IllegalArgumentException.
        assertEquals("0/1", BookmarksFragment.parseLocation("//bookmarks/0/1"));
        try {
            BookmarksFragment.parseLocation("dicts.example.english?a=0&w=cat");
            fail();
        } catch (IllegalArgumentException e) {
            // not a bookmark url
        }
        // Folders in pre-order: root 0, A 1, A1 2, B 3.
        BookmarkNode root = BookmarkStore.getRoot(activity);
        BookmarkNode a = root.addFolder("A");
        BookmarkNode x = a.addFolder("A1").addBookmark("x", "dicts.example.english?a=0&w=cat");
        BookmarkNode b = root.addFolder("B");
        BookmarkDialogFragment.newInstance(x).show(activity.getSupportFragmentManager(), "bookmark");
        AlertDialog dialog = dialog();
        Spinner folders = (Spinner) dialog.findViewById(ViewIds.folder);
        assertEquals(4, folders.getCount());
        // x sits in A1, which is position 2 in the pre-order list. Position 3 is B.
        assertEquals(2, folders.getSelectedItemPosition());
        folders.setSelection(3);
        ok(dialog);
        assertSame(b, x.getParent());
        // a.getChild(0) is A1, now empty after the move.
        assertEquals(0, a.getChild(0).getChildCount());

        // A folder moved into its own subfolder stays where it was.
        BookmarkDialogFragment.newInstance(a).show(activity.getSupportFragmentManager(), "bookmark");
        dialog = dialog();
        ((Spinner) dialog.findViewById(ViewIds.folder)).setSelection(2);
        ok(dialog);
        assertSame(root, a.getParent());

        // Path 1 opens the folder that now holds x, whose single row is x.
        activity.handleUrl(null, "//bookmarks/1");
        ShadowLooper.idleMainLooper();
        assertEquals("x", row(list(details()), 0));
    }
}
