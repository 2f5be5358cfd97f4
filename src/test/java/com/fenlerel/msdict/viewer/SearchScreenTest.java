/*
 * Robolectric tests that drive MainActivity's search screen through its widgets, with no calls
 * into its search logic. The widgets are the search field, the category spinner that picks a
 * results mode, the dictionary radio segments, and the toolbar and camera buttons. Each test
 * checks the results list adapter, the list selection or the fragment in the details pane. Every
 * test starts from launch(), which opens the activity through a launcher intent and resets the
 * spinner to the word list. The static settle() is the one wait point between an action and its
 * assertions, and SettingsTest uses it too. It drains the main looper until the DictionaryManager
 * singleton has no worker and nothing is queued. The helpers type(), chooseMode(), rows(),
 * opened() and submit() build on it.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlerel.msdict.ocr.OcrCaptureActivity;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Kept so tests can recreate the activity or hand it new intents after launch.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    EditText field;
    ListView list;

    @Before
    public void launch() {
        // A launcher intent makes the activity start as it would from the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenlerel.msdict.viewer", MainActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible before views are
        // looked up.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        // Startup queues engine work, so the list and field are settled before the views are read.
        settle();
        field = (EditText) activity.findViewById(ViewIds.search_src_text);
        list = (ListView) activity.findViewById(ViewIds.search_results);
        // The mode selector's choice is shared by every results view: start from the word list.
        ((Spinner) activity.findViewById(ViewIds.category)).setSelection(0);
        settle();
    }

    /** Runs the engine's queued tasks and the main-thread work they post. */
    static void settle() {
        // The worker checked below is a private field of this singleton, read by reflection.
        DictionaryManager dm = DictionaryManager.getInstance(null);
        // At most 400 rounds with a 5 ms sleep each, so a stuck engine fails with "engine did not
        // settle" rather than hanging the test.
        for (int i = 0; i < 400; i++) {
            // Runs the tasks due now before the clock is moved forward for delayed passes.
            ShadowLooper.idleMainLooper();
            // Filter passes start 500 ms after the query.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // The worker runs off the main thread and posts its results as main-thread tasks, so
            // both checks must pass: no worker and an idle main looper.
            if (ReflectionHelpers.getField(dm, "worker") == null && shadowOf(Looper.getMainLooper()).isIdle())
                return;
            try {
                // Gives the background worker real time to finish, because idling the looper does
                // not advance another thread.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("engine did not settle");
    }

    void type(String text) {
        // Setting the text fires the field's listeners like a user edit, and settle() waits for
        // the resulting query and filter pass.
        field.setText(text);
        settle();
    }

    /**
     * Gives a readable snapshot of the list. A row whose view type is not 0 is written as "#" plus
     * its type, so a type-2 header reads "#2". Every other row is inflated and read from its text
     * view.
     */
    List<String> rows() {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != 0)
                rows.add("#" + adapter.getItemViewType(i));
            else {
                TextView row = (TextView) adapter.getView(i, null, list).findViewById(ViewIds.text);
                rows.add(row.getText().toString());
            }
        }
        return rows;
    }

    /**
     * The settle between the two steps lets the mode change take effect before the query is typed.
     */
    void chooseMode(int position, String query) {
        ((Spinner) activity.findViewById(ViewIds.category)).setSelection(position);
        settle();
        type(query);
    }

    @Test
    public void typingListsTheWordListAtTheNearestHeadword() {
        // In word-list mode the whole list of 32 headwords stays shown, and only the selection
        // moves to the nearest headword, here "apple" at position 2.
        type("app");
        assertEquals(32, list.getAdapter().getCount());
        assertEquals(2, list.getSelectedItemPosition());
        assertEquals("apple", rows().get(2));

        // Typing "cab" moves the selection to position 7 without changing the row count.
        type("cab");
        assertEquals(7, list.getSelectedItemPosition());

        // The first close click clears the text, and the list returns to the top with all 32 rows.
        activity.findViewById(ViewIds.search_close_btn).performClick();
        settle();
        assertEquals("", field.getText().toString());
        assertEquals(32, list.getAdapter().getCount());
        assertEquals(0, list.getSelectedItemPosition());
        // Closing the empty field dismisses the search.
        activity.findViewById(ViewIds.search_close_btn).performClick();
        assertNull(activity.searchFragment);
    }

    @Test
    public void filterModesNarrowTheList() {
        // Mode 1 still finds "tiger" for the misspelt "tigr" and drops words that do not match.
        chooseMode(1, "tigr");
        assertTrue(rows().contains("tiger"));
        assertFalse(rows().contains("apple"));

        // Mode 2 matches words by their article text, so "feathers" leaves only "bird".
        chooseMode(2, "feathers");
        assertEquals("[bird]", rows().toString());

        // In mode 3 the pattern "a*e" matches only "apple".
        chooseMode(3, "a*e");
        assertEquals("[apple]", rows().toString());

        // Mode 4 puts a type-2 header row first and lists "tiger" and "zebra" after it.
        chooseMode(4, "stripes");
        List<String> rows = rows();
        assertEquals("#2", rows.get(0));
        assertTrue(rows.indexOf("tiger") > 0 && rows.indexOf("zebra") > 0);
        // Every header row must be disabled and every word row enabled. The row text is the
        // assertion message, so a failure names the row.
        for (int i = 0; i < rows.size(); i++)
            assertEquals(rows.get(i), !rows.get(i).startsWith("#"), list.getAdapter().isEnabled(i));

        // A query with no match empties the adapter and shows the list's empty view.
        chooseMode(2, "zzzz");
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(activity.findViewById(android.R.id.empty).isShown());
    }

    @Test
    public void tappingARowOrSubmittingOpensItsUrl() {
        type("cat");
        // The editor action DONE opens the article for the typed word in the details pane.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane) instanceof ArticleFragment);

        // Typing again swaps the article for the results fragment.
        type("cat");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane) instanceof SearchResultsFragment);
        // Each adapter item is the URL that a tap opens: the dictionary path, the word, and an idx
        // that here equals the row position 7.
        assertEquals("dicts.example.english?a=0&w=cat?e=1&idx=7", list.getAdapter().getItem(7));
        // A null view is enough, because the click is handled from the position and id.
        list.performItemClick(null, 7, 7);
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane) instanceof ArticleFragment);
    }

    @Test
    public void afterRotationOverAnArticleTheSearchBarStillWorks() {
        type("cat");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // recreate() rebuilds the activity as a configuration change does, so the article pane
        // must come back from saved state.
        activity = controller.recreate().get();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane) instanceof ArticleFragment);
        activity.findViewById(ViewIds.camera_btn).performClick();
        assertEquals(OcrCaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The recreated activity has new views, so the old field reference would no longer drive
        // the search.
        field = (EditText) activity.findViewById(ViewIds.search_src_text);
        type("dog");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane) instanceof SearchResultsFragment);
    }

    @Test
    public void aBundledDictionaryWithoutPremiumOpensTheBuyScreen() {
        ((RadioGroup) activity.findViewById(ViewIds.scope_segments)).getChildAt(1).performClick();
        type("bateau");
        // With premium not bought, tapping a result from that dictionary starts BuyActivity
        // instead of opening the article.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void switchingTheDictionaryResearchesAndShowsTheLanguage() {
        type("bon");
        RadioGroup segments = (RadioGroup) activity.findViewById(ViewIds.scope_segments);
        assertEquals("English", ((TextView) activity.findViewById(ViewIds.search_badge)).getText().toString());
        // Switching dictionaries stores its path under "LastOpenDict", updates the language badge
        // and reruns "bon", so the selection lands on "bonjour".
        segments.getChildAt(1).performClick();
        settle();
        assertEquals("dicts.example.french",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("LastOpenDict", null));
        assertEquals("French", ((TextView) activity.findViewById(ViewIds.search_badge)).getText().toString());
        assertEquals("bonjour", rows().get(list.getSelectedItemPosition()));
    }

    @Test
    public void searchAndLocateIntentsAndTypedKeysFillTheField() {
        // A new ACTION_SEARCH intent copies its QUERY extra into the field, and "tiger" is
        // selected at position 27.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "tiger"));
        settle();
        assertEquals("tiger", field.getText().toString());
        assertEquals(27, list.getSelectedItemPosition());

        assertNotNull(activity.searchMenuItem);
        // After a LOCATE intent is handled, the activity's intent action becomes ACTION_VIEW, so
        // the same word is not applied again; aLocateWordFillsTheFieldOnce checks this.
        controller.newIntent(new Intent("com.fenlerel.msdict.intent.action.LOCATE").putExtra(SearchManager.QUERY, "owl"));
        settle();
        assertEquals("owl", field.getText().toString());
        assertEquals(Intent.ACTION_VIEW, activity.getIntent().getAction());

        field.clearFocus();
        // With the field unfocused, a typed key starts a new query with that character, and "z"
        // selects position 31, the last of the 32 rows.
        activity.onKeyDown(KeyEvent.KEYCODE_Z, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
        settle();
        assertEquals("z", field.getText().toString());
        assertEquals(31, list.getSelectedItemPosition());
    }

    @Test
    public void menuAndToolbarButtons() {
        Menu menu = ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu();
        assertEquals(activity.buyMenuItem, menu.findItem(ViewIds.menu_buy));
        assertNotNull(activity.registerMenuItem);
        // The test purchase stays out of reach.
        assertNull(menu.findItem(ViewIds.menu_test));
        // These tests run without premium, which the buy screen and ad checks rely on.
        assertFalse(MSDictApp.isPremium());

        field.clearFocus();
        // onSearchRequested gives the search field focus even after it lost it.
        activity.onSearchRequested();
        assertTrue(field.hasFocus());

        activity.findViewById(ViewIds.camera_btn).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(OcrCaptureActivity.class.getName(), camera.getComponent().getClassName());
        // The camera intent must carry a positive width extra for the capture screen.
        assertTrue(camera.getIntExtra("width", 0) > 0);

        menu.performIdentifierAction(ViewIds.menu_settings, 0);
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane) instanceof SettingsFragment);
    }

    @Test
    public void oneFlagSwitchesInlineAdsAndHistoryRefillsTheField() {
        // inlineAdsEnabled is static, so it affects every adapter and remains false once this test
        // ends.
        SearchResultsAdapter adapter = (SearchResultsAdapter) list.getAdapter();
        SearchAds.inlineAdsEnabled = true;
        assertTrue(adapter.isAdPosition(4));
        SearchAds.inlineAdsEnabled = false;
        assertFalse(adapter.isAdPosition(4));

        // Re-opening a history item puts its word back in the field.
        activity.normalizedQuery = "horse";
        activity.queryUpdateRunnable.run();
        settle();
        assertEquals("horse", field.getText().toString());
        assertEquals(16, list.getSelectedItemPosition());
    }

    /**
     * Returns the URL of the article shown in the details pane, or an empty string when another
     * fragment is there.
     */
    String opened() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane);
        return f instanceof ArticleFragment ? ((ArticleFragment) f).controller.getCurrentUrl() : "";
    }

    /**
     * Returns the URL that a DONE submission opens in the given mode, read with opened().
     */
    String submit(int mode, String query) {
        type(query);
        chooseMode(mode, query);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        return opened();
    }

    @Test
    public void submitOpensTheRowShownFirstInEachMode() {
        // The opened idx shows which row a submission picks. "hors" gives horse at 16, "feathers"
        // in mode 2 gives 5, and "sea" in mode 4 gives 11.
        assertTrue(submit(0, "hors").endsWith("idx=16"));
        assertTrue(submit(0, "mouse").endsWith("idx=20"));
        assertTrue(submit(2, "feathers").endsWith("idx=5"));
        assertTrue(submit(4, "sea").endsWith("idx=11"));
    }

    @Test
    public void theDictionarySelectorSwitchesBackAndForth() {
        type("ch");
        RadioGroup segments = (RadioGroup) activity.findViewById(ViewIds.scope_segments);
        String[] paths = {"dicts.example.english", "dicts.example.french"};
        // Switching 1, 0, 1, 0 checks both directions twice. Each time the badge, the stored path
        // and the adapter query, which starts with that path and "?", must follow.
        for (int i : new int[] {1, 0, 1, 0}) {
            segments.getChildAt(i).performClick();
            settle();
            assertEquals(i == 0 ? "English" : "French", ((TextView) activity.findViewById(ViewIds.search_badge)).getText().toString());
            assertEquals(paths[i], PreferenceManager.getDefaultSharedPreferences(activity).getString("LastOpenDict", null));
            assertTrue(((SearchResultsAdapter) list.getAdapter()).getQuery().startsWith(paths[i] + "?"));
        }
    }

    @Test
    public void aLocateWordFillsTheFieldOnce() {
        // Neither a later search request nor the toolbar search action may bring "whale" back over
        // "fo".
        controller.newIntent(new Intent("com.fenlerel.msdict.intent.action.LOCATE").putExtra(SearchManager.QUERY, "whale"));
        settle();
        assertEquals("whale", field.getText().toString());
        type("fo");
        activity.onSearchRequested();
        ((Toolbar) activity.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.search, 0);
        settle();
        assertEquals("fo", field.getText().toString());
    }

    @Test
    public void theSystemSearchFindsTheSuggestionsAndOpensOne() throws Exception {
        // Finds this package's ACTION_SEARCH activity with its metadata, then parses its
        // searchable configuration through a hidden static SearchableInfo method called by
        // reflection.
        ResolveInfo main = activity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEARCH)
                .setPackage(activity.getPackageName()), PackageManager.GET_META_DATA).get(0);
        SearchableInfo info = ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                from(Context.class, activity), from(ActivityInfo.class, main.activityInfo), from(int.class, 0));
        assertEquals(MainActivity.class.getName(), info.getSearchActivity().getClassName());
        // The suggestion authority must be the package name, so the system search queries this
        // app's provider.
        assertEquals(activity.getPackageName(), info.getSuggestAuthority());
        // The suggestion cursor's column 3 is used as the data URI of the intent the system sends
        // when a suggestion is picked. Sending it must open the "rabbit" row's article at idx 23.
        Cursor c = DictionaryEngineTest.suggest(SearchManager.SUGGEST_URI_PATH_QUERY + "/rabb");
        assertTrue(c.moveToFirst());
        controller.newIntent(new Intent(info.getSuggestIntentAction()).setData(Uri.parse(c.getString(3))));
        c.close();
        settle();
        assertTrue(opened().endsWith("idx=23"));
    }
}
