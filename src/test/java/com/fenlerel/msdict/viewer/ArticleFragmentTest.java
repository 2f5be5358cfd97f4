/*
 * Drives the article pane of MainActivity from a VIEW intent for a dictionary URL, then checks
 * rendering, links, back navigation, images, audio, zoom, sharing, history and bookmarks. start,
 * open, article, view and shown form the harness that every test uses. A page counts as loaded
 * only when the fragment's controller has no pending task and holds the expected URL. Loading runs
 * off the main thread, so await alternates idling the main looper with sleeps. The teardown clears
 * the HistoryList and BookmarkStore singletons so the next test builds new ones.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;

import com.fenlerel.msdict.SpeexUtils;
import com.fenlerel.msdict.bookmarks.model.BookmarkNode;
import com.fenlerel.msdict.viewer.views.ArticleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;

/**
 * The article screen, started as a link into the app starts it: MainActivity with an ACTION_VIEW
 * intent for a dictionary URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {
    /**
     * Every article URL below starts with this id, followed by "?a=2&w=" and the word to show.
     */
    static final String DICT = "dicts.example.english";
    /**
     * Filled by ShadowAudioTrack listeners; JUnit makes a new instance for each test, so it starts
     * at 0 every time.
     */
    int audioBytes;

    @After
    public void tearDown() {
        // Nulling the singletons makes the next getInstance build fresh ones instead of reusing
        // this test's history and bookmarks.
        HistoryList.instance = null;
        BookmarkStore.instance = null;
    }

    /**
     * A single-method interface, so await can take lambdas.
     */
    interface Condition {
        boolean holds();
    }

    /**
     * Up to 500 rounds of idling the main looper and then sleeping 10 ms, about 5 seconds plus
     * looper work. It stops as soon as the condition holds, and the final assert fails the test on
     * timeout. The sleep gives background loaders time to run, and an interrupted sleep becomes a
     * test failure.
     */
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

    static ActivityController<MainActivity> start(String url) {
        // The URL goes in as the intent data and the component is set explicitly, as an outside
        // link into the app would do.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClassName("com.fenlerel.msdict.viewer", MainActivity.class.getName());
        // setup takes the activity through create, start and resume; the await then returns only
        // once the article at url has loaded.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view).setup();
        await(() -> shown(controller.get(), url));
        return controller;
    }

    static MainActivity open(String url) {
        return start(url).get();
    }

    static ArticleFragment article(MainActivity activity) {
        // Null when the details pane is empty or holds another fragment; the back test relies on
        // this to see the article leave.
        Object f = activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane);
        return f instanceof ArticleFragment ? (ArticleFragment) f : null;
    }

    static boolean shown(MainActivity activity, String url) {
        ArticleFragment f = article(activity);
        // The URL alone is not enough, since the controller may hold the new URL while its task is
        // still pending.
        return f != null && f.controller.pendingTask == null && url.equals(f.controller.getUrl());
    }

    static ArticleView view(MainActivity activity) {
        return article(activity).articleView;
    }

    /** Taps the link whose text is the given word, as a touch on it would. */
    static void tap(MainActivity activity, String word) {
        Spanned text = (Spanned) view(activity).getText();
        // Searching from the first newline skips the title line, so in "cat\nnoun ..." a word
        // repeated in the title is matched in the body. Exactly one ClickableSpan must cover it.
        int at = text.toString().indexOf(word, text.toString().indexOf('\n'));
        ClickableSpan[] links = text.getSpans(at, at + word.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(view(activity));
    }

    @Test
    public void openedResultShowsStyledArticleWithTitleAndWord() {
        MainActivity activity = open(DICT + "?a=2&w=cat");
        Spanned text = (Spanned) view(activity).getText();
        assertTrue(text.toString().startsWith("cat\nnoun A small furry animal"));
        // The title "cat" (offsets 0-3) is bold and "noun" (4-8) italic.
        assertEquals(Typeface.BOLD, text.getSpans(0, 3, StyleSpan.class)[0].getStyle());
        StyleSpan[] italic = text.getSpans(4, 8, StyleSpan.class);
        assertEquals(Typeface.ITALIC, italic[0].getStyle());
        assertEquals("cat", activity.getTitle().toString());
        assertEquals("cat", article(activity).word);
    }

    @Test
    public void crossLinkOpensArticleAndBackReturnsThenLeaves() {
        final MainActivity activity = open(DICT + "?a=2&w=cat");
        tap(activity, "kitten");
        await(() -> shown(activity, DICT + "?a=2&w=kitten"));
        assertTrue(view(activity).getText().toString().contains("A young cat."));

        // The first back returns to cat; the second removes the article pane altogether.
        activity.onBackPressed();
        await(() -> shown(activity, DICT + "?a=2&w=cat"));
        assertTrue(view(activity).getText().toString().contains("A small furry animal"));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(article(activity));
    }

    @Test
    public void anchorLinkScrollsAndExternalLinkGoesToTheSystem() {
        final MainActivity activity = open(DICT + "?a=2&w=running");
        // A 40 px tall view leaves the text longer than the view, so jumping to the anchor can
        // move scrollY above 0.
        view(activity).setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, 40));
        tap(activity, "run");
        await(() -> shown(activity, DICT + "?a=2&w=run#verb") && view(activity).getScrollY() > 0);
        ArticleView v = view(activity);
        int anchor = v.findAnchor("verb");
        // The scroll position must equal the top of the line that contains the anchor's offset.
        assertEquals(v.getLayout().getLineTop(v.getLayout().getLineForOffset(anchor)), v.getScrollY());

        MainActivity other = open(DICT + "?a=2&w=house");
        // "More" in the house article leads outside the app: an ACTION_VIEW intent with an http
        // URL is handed to the system.
        tap(other, "More");
        Intent sent = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.getDataString().startsWith("http://"));
    }

    @Test
    public void imageIsDecodedAndAudioPlaysOnAnAudioTrack() {
        final MainActivity activity = open(DICT + "?a=2&w=cat");
        // Waits until exactly one ImageSpan is in the text; then the loading flag is clear and the
        // cache holds a Bitmap under "?image=cat.png".
        await(() -> ((Spanned) view(activity).getText()).getSpans(0, view(activity).length(), ImageSpan.class).length == 1);
        assertFalse(article(activity).controller.imageLoading);
        assertTrue(article(activity).controller.imageCache.get("?image=cat.png").getPayload() instanceof android.graphics.Bitmap);

        // Each buffer written to an AudioTrack adds its length; tapping "Listen" must write more
        // than 1000 bytes.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes += data.length);
        tap(activity, "Listen");
        await(() -> audioBytes > 1000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void undecodableImageLeavesTheArticleShown() {
        MainActivity activity = open(DICT + "?a=2&w=cat");
        String url = DICT + "?image=broken.png";
        // Native graphics really decodes, so these bytes fail to decode; onImageLoaded is called
        // directly, and the article must still be shown afterwards.
        new BitmapLoadTask(article(activity).controller, url).onImageLoaded(url, 1, new ByteArrayInputStream("not a picture".getBytes()));
        assertTrue(shown(activity, DICT + "?a=2&w=cat"));
    }

    @Test
    public void imageCacheReplacesAPayloadAndCountsARepeatedKeyOnce() {
        // A second update for the same key replaces the payload. Putting b twice must count it
        // only once, or the cache would report full.
        SizeLimitedCache cache = new SizeLimitedCache(1000);
        cache.put("?image=a.png", new SelectableItem("a.png"));
        cache.update("?image=a.png", "old", 1, 1, 400);
        cache.update("?image=a.png", "new", 1, 1, 400);
        assertEquals("new", cache.get("?image=a.png").getPayload());
        cache.put("?image=b.png", new SelectableItem("b", 1, 1, 300, "b.png"));
        cache.put("?image=b.png", new SelectableItem("b", 1, 1, 300, "b.png"));
        assertFalse(cache.isFull());
    }

    @Test
    public void missingWordShowsNotFoundPageWithTheWord() {
        MainActivity activity = open(DICT + "?a=2&w=zyzzyva");
        Spanned text = (Spanned) view(activity).getText();
        // The not-found page is one sentence, with one StyleSpan over the word (offsets 0-7).
        assertEquals("zyzzyva was not found.", text.toString());
        assertEquals(1, text.getSpans(0, 7, StyleSpan.class).length);
    }

    @Test
    public void pinchAndTextSizePreferenceZoomAndShareSendsText() {
        // The "large" preference means 24 scaled pixels, which scaledDensity turns into the
        // expected pixel size.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("TextSize", "large").commit();
        MainActivity activity = open(DICT + "?a=2&w=cat");
        ArticleView v = view(activity);
        float large = v.getTextSize();
        assertEquals(24 * activity.getResources().getDisplayMetrics().scaledDensity, large, 0.1f);

        long t = SystemClock.uptimeMillis();
        // Two pointers, ids 0 and 1, start 100 px apart at x=10 and x=110. The second is then
        // moved to x=210, doubling the spread to 200, which must double the text size.
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = 10; c[0].y = 10; c[1].x = 110; c[1].y = 10;
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action bits marks the second
        // finger going down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        c[1].x = 210;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2 * large, v.getTextSize(), 0.1f);

        // Share starts a chooser that wraps an ACTION_SEND carrying the word as subject and the
        // article text as body.
        shadowOf(activity).clickMenuItem(ViewIds.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("cat", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("A small furry animal"));
    }

    @Test
    public void openedArticleIsAddedToHistoryWithItsTitle() {
        MainActivity activity = open(DICT + "?a=2&w=dog");
        // The only opened article is item 0, and its title joins the word with the dictionary
        // name.
        HistoryItem item = HistoryList.getInstance(activity).getItem(0);
        assertEquals(DICT + "?a=2&w=dog", item.getUrl());
        assertEquals("dog (Pocket English Dictionary)", item.getTitle());
    }

    // Faults the jobs rest on.

    @Test
    public void notFoundPageGetsItsOwnHistoryEntryAndTitle() {
        final MainActivity activity = open(DICT + "?a=2&w=cat");
        // handleUrl with a missing word gives a not-found page with a null title. Back then
        // restores cat's title, so that page had its own history entry.
        activity.handleUrl(null, DICT + "?a=2&w=zyzzyva");
        await(() -> shown(activity, DICT + "?a=2&w=zyzzyva"));
        assertNull(activity.getTitle());

        activity.onBackPressed();
        await(() -> shown(activity, DICT + "?a=2&w=cat"));
        assertEquals("cat", activity.getTitle().toString());
    }

    @Test
    public void articleKeepsItsPagesWhenRecreatedAndAfterAnotherScreen() {
        // The controller is kept so recreate can rebuild the activity as a configuration change
        // would.
        ActivityController<MainActivity> controller = start(DICT + "?a=2&w=cat");
        tap(controller.get(), "kitten");
        await(() -> shown(controller.get(), DICT + "?a=2&w=kitten"));

        final MainActivity activity = controller.recreate().get();
        await(() -> shown(activity, DICT + "?a=2&w=kitten") && view(activity).length() > 0);
        // Item id 201 switches the pane to another screen, removing the article. Back then
        // restores kitten with its own back history, so a second back reaches cat.
        activity.onItemClick(null, null, 0, 201);
        ShadowLooper.idleMainLooper();
        assertNull(article(activity));
        activity.onBackPressed();
        await(() -> shown(activity, DICT + "?a=2&w=kitten") && view(activity).length() > 0);
        assertTrue(article(activity).canGoBack());
        activity.onBackPressed();
        await(() -> shown(activity, DICT + "?a=2&w=cat"));
    }

    @Test
    public void favouriteToggleAndBookmarkMenuTakeTheShownArticle() {
        MainActivity activity = open(DICT + "?a=2&w=cat");
        ArticleFragment fragment = article(activity);
        assertFalse(fragment.isFavorite());
        // toggleFavorite returns the new state: true adds a root bookmark with the article's title
        // and URL, and false removes it again.
        assertTrue(fragment.toggleFavorite());
        BookmarkNode root = BookmarkStore.getRoot(activity);
        assertEquals("cat", root.getChild(0).getName());
        assertEquals(DICT + "?a=2&w=cat", root.getChild(0).getUrl());
        assertTrue(fragment.isFavorite());
        assertFalse(fragment.toggleFavorite());
        assertEquals(0, root.getChildCount());

        // The add-bookmark menu opens the dialog tagged "bookmark", and it receives the shown URL
        // in its arguments.
        shadowOf(activity).clickMenuItem(ViewIds.add_bookmark);
        ShadowLooper.idleMainLooper();
        BookmarkDialogFragment dialog = (BookmarkDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bookmark");
        assertEquals(DICT + "?a=2&w=cat", dialog.getArguments().getString("bookmark-url"));
    }

    @Test
    public void unreadableAudioGivesNoTrack() {
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes += data.length);
        // From these bytes createAudioTrack must return null, and no data may reach any
        // AudioTrack.
        assertNull(SpeexUtils.createAudioTrack(new ByteArrayInputStream("RIFF0000WAVEfmt ".getBytes())));
        assertEquals(0, audioBytes);
    }
}
