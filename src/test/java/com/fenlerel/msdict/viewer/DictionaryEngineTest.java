/*
 * Tests the dictionary engine behind search, filters, full-text search, the suggestions provider,
 * Contents and the RenderTask URL forms, using the example English and French dictionaries. The
 * engine works on its own thread and posts results to the main looper, so await alternates idling
 * the main looper with short sleeps. setUp resets the DictionaryManager and
 * ContentsFragment.indexed, statics shared between tests. Recorder turns every RenderTask callback
 * into a string, so one assertion can compare a whole event sequence.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.engine.core.TableOfContents;
import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.engine.dictionary.uri.DictUri;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.text.TextMarkup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DictionaryEngineTest {
    static final String EN = "dicts.example.english";

    /** Runs main-thread work (delayed too) until done holds; the engine works on its own thread. */
    static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds, each idling the main looper with 10 ms of clock advance so delayed
        // posts run, then sleeping 5 ms for the engine thread.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    @Before
    public void setUp() {
        DictionaryManager.reset(RuntimeEnvironment.getApplication());
        // The contents test waits for this flag, so it must start false or the wait would pass
        // before indexing ran.
        ContentsFragment.indexed = false;
    }

    static SearchResultsAdapter searchAdapter(MainActivity activity, String text) {
        // The adapter is fetched before searching, and the same object is returned so callers can
        // poll it.
        SearchResultsAdapter adapter = (SearchResultsAdapter) activity.searchFragment.getAdapter();
        activity.searchFragment.search(text);
        return adapter;
    }

    static List<String> rows(SearchResultsAdapter adapter) {
        List<String> rows = new ArrayList<>();
        // Maps each row to its headword through the result index held in the row's URL.
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add(adapter.getSearchSource().getWord(resultIndex(adapter, i)));
        return rows;
    }

    static int resultIndex(SearchResultsAdapter adapter, int position) {
        // Each item is a URL string. Its query must parse to element type 1, and its index points
        // into the search source.
        UriChecks item = UriChecks.parse(DictUri.parse((String) adapter.getItem(position)).getQuery());
        assertEquals(1, item.getElementType());
        return item.getIndex();
    }

    // Job 1: the search pane lists every headword and the list is put at the nearest one.
    @Test
    public void wordListLookupListsHeadwordsAtNearestIndex() throws Exception {
        MainActivity activity = StartTest.launch();
        final SearchResultsAdapter adapter = searchAdapter(activity, "catc");
        // The English example dictionary has 32 headwords.
        await(() -> adapter.getCount() == 32);
        assertEquals("<i>ad hoc</i>", adapter.getSearchSource().getHeadword(0));
        // Headwords keep their markup, and toPlainText removes it.
        assertEquals("H2O", TextMarkup.toPlainText(adapter.getSearchSource().getHeadword(15)));
        final ListView list = (ListView) activity.findViewById(ViewIds.search_results);
        // "catc" sorts before "catch": row 9 ("cat" is 7, "catalog" 8).
        assertEquals("catch", adapter.getSearchSource().getHeadword(9));
        // The list's selection moves to row 9 only after the lookup finishes, hence the wait.
        await(() -> list.getSelectedItemPosition() == 9);
    }

    // Job 2: filter modes 1-3 narrow the rows.
    @Test
    public void filterModesNarrowRows() throws Exception {
        MainActivity activity = StartTest.launch();
        final SearchResultsAdapter adapter = searchAdapter(activity, "");
        await(() -> adapter.getCount() == 32);
        // Each case is a mode, the typed text and the expected words. Mode 1 finds kitten from
        // "kiten", mode 2 finds tiger and zebra from "stripes", and mode 3 takes "*at*" as a
        // pattern.
        String[][] cases = {{"1", "kiten", "[kitten]"}, {"2", "stripes", "[tiger, zebra]"},
                {"3", "*at*", "[bat, cat, catalog, catch]"}};
        for (final String[] c : cases) {
            adapter.applyFilterMode(Integer.parseInt(c[0]));
            adapter.trySearch(c[1]);
            // Rows are read only after the prefix filter stops searching, or they could be
            // partial.
            await(() -> !adapter.getPrefixFilter().isSearching());
            assertEquals(c[2], rows(adapter).toString());
        }
    }

    // Job 3: full-text search pins the articles that contain the text, then lists the rest.
    @Test
    public void fullTextSearchPinsMatchesThenSuggestions() throws Exception {
        MainActivity activity = StartTest.launch();
        final SearchResultsAdapter adapter = searchAdapter(activity, "");
        await(() -> adapter.getCount() == 32);
        adapter.applyFilterMode(4);
        adapter.trySearch("cat");
        final SearchResultList list = adapter.fullTextFilter;
        await(() -> !list.isBusy());
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getResultCount(); i++)
            found.add(adapter.getSearchSource().getWord(list.getResult(i)));
        // Six results are pinned matches and catalog follows as a suggestion: seven results plus
        // two header rows make nine rows.
        assertEquals(6, list.getPinnedCount());
        assertEquals("[animal, cat, catch, kitten, lion, tiger, catalog]", found.toString());
        // Header rows: matches and suggestions.
        assertEquals(9, adapter.getCount());
        // The search ends when the last headword matches too.
        adapter.trySearch("stripes");
        // For "stripes" the engine must finish once it reaches zebra, the last headword, with two
        // results.
        await(() -> !list.isBusy());
        assertEquals(2, list.getResultCount());
        assertEquals("zebra", adapter.getSearchSource().getWord(list.getResult(1)));
    }

    static Cursor suggest(final String path) throws Exception {
        final Cursor[] result = new Cursor[1];
        final boolean[] done = new boolean[1];
        // The query runs on its own thread while await keeps idling the main looper.
        Thread t = new Thread(() -> {
            result[0] = RuntimeEnvironment.getApplication().getContentResolver().query(
                    Uri.parse("content://com.fenlerel.msdict.viewer/" + path), null, null, null, null);
            done[0] = true;
        });
        t.start();
        await(() -> done[0]);
        return result[0];
    }

    // Job 4: system search suggestions through the content provider.
    @Test
    public void suggestionsProviderGivesWordDictionaryAndLink() throws Exception {
        Cursor c = suggest(SearchManager.SUGGEST_URI_PATH_QUERY + "/cat");
        List<String> rows = new ArrayList<>();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
        assertTrue(rows.toString(), rows.contains("cat|Pocket English Dictionary|" + EN + "?idx=7"));
        assertTrue(rows.toString(), rows.contains("catch|Pocket English Dictionary|" + EN + "?idx=9"));
        // Then the words spelt like it, from every dictionary.
        assertTrue(rows.toString(), rows.contains("bat|Pocket English Dictionary|" + EN + "?idx=4"));
        assertTrue(rows.toString(), rows.contains("chat|Pocket French-English Dictionary|dicts.example.french?idx=5"));
        // Five rows in all, across both dictionaries.
        assertEquals(5, rows.size());
        c.close();
        c = suggest(SearchManager.SUGGEST_URI_PATH_QUERY + "/qqq");
        // A query with no match gives an empty cursor; a path with no query gives null.
        assertEquals(0, c.getCount());
        c.close();
        assertNull(suggest(SearchManager.SUGGEST_URI_PATH_QUERY));
    }

    // Job 5: Contents collects each dictionary's table of contents.
    @Test
    public void contentsCollectsEveryTableOfContents() throws Exception {
        MainActivity activity = StartTest.launch();
        // Item id 102 opens Contents, which sets indexed when it has collected every table.
        activity.onItemClick(null, null, 0, 102L);
        await(() -> ContentsFragment.indexed);
        // One entry per dictionary. In the English table, entry 1 "Cats" is a heading and entry 3
        // is the kitten article at level 2; the French table has 7 entries.
        assertEquals(2, ContentsFragment.resultEntries.size());
        ResultEntry en = (ResultEntry) ContentsFragment.resultEntries.get(0);
        assertEquals("Pocket English Dictionary", en.word);
        assertEquals(EN, en.path);
        TableOfContents toc = en.toc;
        assertEquals(13, toc.getCount());
        assertEquals("Cats", toc.getTitle(1));
        assertFalse(toc.isArticle(1));
        assertEquals("kitten", toc.getLink(3));
        assertTrue(toc.isArticle(3));
        assertEquals(2, toc.getLevel(3));
        assertEquals(7, ((ResultEntry) ContentsFragment.resultEntries.get(1)).toc.getCount());
    }

    /**
     * Each callback appends a tag; onResult also keeps the document so its structure can be
     * checked.
     */
    static class Recorder extends RenderTask {
        final List<String> events = new ArrayList<>();
        MarkupNode document;

        Recorder(String url) {
            super(url);
        }

        @Override
        public void onError(Throwable t) {
            events.add("error " + t.getClass().getSimpleName());
        }

        @Override
        public void onBatch(int startIndex) {
            events.add("batch " + startIndex);
        }

        @Override
        public void onResult(String title, MarkupNode node, String path) {
            events.add("result " + title);
            document = node;
        }

        @Override
        public void onNotFound(String word) {
            events.add("not found " + word);
        }

        @Override
        public void onCompleted() {
            events.add("completed");
        }
    }

    static Recorder run(String url) throws Exception {
        final Recorder task = new Recorder(url);
        DictionaryManager.getInstance(RuntimeEnvironment.getApplication()).execute(task);
        // Every expected sequence here ends with "completed", so waiting for it waits for the
        // whole task.
        await(() -> task.events.contains("completed"));
        return task;
    }

    // A URL naming a dictionary that is not installed fails with MissingDictionaryException, then ends.
    @Test
    public void missingDictionaryFailsThenCompletes() throws Exception {
        // The German dictionary is not installed.
        assertEquals("[error MissingDictionaryException, completed]", run("dicts.example.german?idx=0").events.toString());
    }

    // Every URL form the callers build reaches the same entry; a cancelled task reports nothing.
    @Test
    public void urlFormsAndCancel() throws Exception {
        UriBuilder b = new UriBuilder();
        b.setAction((byte) 0);
        b.setWord("catc");
        String search = EN + "?" + b;
        // Action 0 with word "catc" is a search: a batch at row 9, its nearest headword, then the
        // result.
        assertEquals("[batch 9, result catc, completed]", run(search).events.toString());
        // "qqq" gives a batch at 23 and then not found.
        assertEquals("[batch 23, not found qqq, completed]", run(EN + "?a=0&w=qqq").events.toString());
        b = new UriBuilder();
        b.setElementType((byte) 1);
        b.setIndex(9);
        // Element type 1 with index 9 names the entry directly, so no batch comes first.
        assertEquals("[result catch, completed]", run(search + "?" + b).events.toString());
        DictUri item = DictUri.parse("msdict:" + search + "?" + b + "#verb");
        assertEquals(search, item.getBase());
        assertEquals("verb", item.getFragment());
        assertEquals("[result catch, completed]", run(EN + "?article&open&idx=9").events.toString());
        Recorder locate = run(EN + "?special&locate&idx=0");
        assertEquals("[result Pocket English, completed]", locate.events.toString());
        // The locate URL's id maps to action 1 and index 0, while an uninstalled dictionary's id
        // maps to null.
        UriChecks contents = UriChecks.lookup(DictUri.parse(EN + "?special&locate&idx=0").getDictId());
        assertEquals(1, contents.getAction());
        assertEquals(0, contents.getIndex());
        assertNull(UriChecks.lookup("dicts.example.german?idx=0"));
        // The article keeps its links, anchor and image; the French rules ignore accents.
        Recorder run = run(EN + "?a=2&w=RUN");
        assertEquals("[batch 25, result run, completed]", run.events.toString());
        // "RUN" still reaches "run", and the node three siblings into the document must have type
        // 14; the French lookup matches "ete" to été.
        assertEquals(14, run.document.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getType());
        assertEquals("[batch 11, result été, completed]", run("dicts.example.french?a=2&w=ete").events.toString());
        Recorder cancelled = new Recorder(EN + "?idx=1");
        DictionaryManager dm = DictionaryManager.getInstance(RuntimeEnvironment.getApplication());
        dm.execute(cancelled);
        dm.cancel(cancelled);
        // Completing a later task gives the engine time to reach the cancelled one, which must
        // have recorded nothing.
        run(EN + "?idx=2");
        assertTrue(cancelled.events.isEmpty());
    }
}
