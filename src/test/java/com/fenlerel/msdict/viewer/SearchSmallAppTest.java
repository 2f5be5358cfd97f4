/*
 * Tests the floating search window SearchSmallApp, hosted the way host() builds it. host()
 * attaches a base context, runs onCreate and adds the root view to the window manager at the size
 * from the window attributes. A test types into the search field and submits with the SEARCH
 * editor action, or changes the clipboard. waitForArticle() then polls the article view until the
 * expected text shows and checks that the progress view is gone. tearDown resets the
 * DictionaryManager singleton so no dictionary state or purchase outcome carries into the next
 * test.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.draratro.smallapp.SmallAppWindow;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchSmallAppTest {
    /**
     * The shared application context, used as the small app's base context and for clipboard and
     * started-activity checks.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * The small-app host's part: creates the small app on a base context, calls its onCreate and
     * shows its content in a floating window of the size its window attributes ask for.
     */
    static SearchSmallApp host(Context base) {
        SearchSmallApp smallApp = new SearchSmallApp();
        // The base context must be attached before onCreate, which builds views and reads
        // preferences through it.
        smallApp.attachBaseContext(base);
        smallApp.onCreate();
        SmallAppWindow.Attributes attrs = smallApp.getWindow().getAttributes();
        WindowManager wm = (WindowManager) base.getSystemService(Context.WINDOW_SERVICE);
        // The whole window is added through the article view's root, with the width and height
        // from the small app's attributes.
        wm.addView(smallApp.findViewById(ViewIds.article).getRootView(), new WindowManager.LayoutParams(attrs.width,
                attrs.height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.OPAQUE));
        // Runs the layout and setup work posted while the window was added.
        ShadowLooper.idleMainLooper();
        return smallApp;
    }

    @After
    public void tearDown() {
        DictionaryManager.reset(app);
    }

    static String waitForArticle(SearchSmallApp smallApp, String text) throws InterruptedException {
        ArticleView article = (ArticleView) smallApp.findViewById(ViewIds.article);
        // Polls up to 500 times 10 ms, about 5 seconds. The text is returned even if it never
        // matched, so callers check contains() themselves.
        for (int i = 0; i < 500 && !article.getText().toString().contains(text); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The progress indicator must be hidden once the article has loaded.
        assertEquals(View.GONE, smallApp.findViewById(ViewIds.progress).getVisibility());
        return article.getText().toString();
    }

    static void search(SearchSmallApp smallApp, String word) {
        EditText field = (EditText) smallApp.findViewById(ViewIds.search_field);
        field.setText(word);
        // The SEARCH editor action submits the word, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void typedWordShowsItsArticleAndBackReturns() throws Exception {
        SearchSmallApp smallApp = host(app);
        // The window asks for a minimum width of 420.
        assertEquals(420, smallApp.getWindow().getAttributes().minWidth);
        search(smallApp, "apple");
        assertTrue(waitForArticle(smallApp, "round fruit").contains("round fruit"));
        // The first article has nothing before it, so Back starts disabled and turns on only after
        // a second lookup.
        assertFalse(smallApp._btnBack.isEnabled());
        search(smallApp, "tree");
        waitForArticle(smallApp, "tall plant");
        assertTrue(smallApp._btnBack.isEnabled());

        // Back returns to the "apple" article and, with no earlier entry left, disables itself
        // again.
        smallApp._btnBack.performClick();
        assertTrue(waitForArticle(smallApp, "round fruit").contains("round fruit"));
        assertFalse(smallApp._btnBack.isEnabled());
    }

    @Test
    public void copiedTextIsLookedUpAndClearsTheField() throws Exception {
        SearchSmallApp smallApp = host(app);
        EditText field = (EditText) smallApp.findViewById(ViewIds.search_field);
        field.setText("half typed");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the clipboard is changed, with no call on the small app, so the lookup comes from
        // its own clipboard listener. The listener also discards the half-typed field text.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "apple"));
        assertTrue(waitForArticle(smallApp, "round fruit").contains("round fruit"));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void bundledSecondDictionaryNeedsPremium() throws Exception {
        SearchSmallApp smallApp = host(app);
        // Focusing the search field shows the dictionary selector.
        smallApp.findViewById(ViewIds.search_field).requestFocus();
        assertEquals(View.VISIBLE, smallApp.findViewById(ViewIds.dictionary_selector).getVisibility());
        RadioGroup selector = (RadioGroup) smallApp.findViewById(ViewIds.dictionary_selector);
        // Without premium, searching in the second dictionary shows the purchase toast and moves
        // the selection back to the first dictionary.
        selector.check(ViewIds.dictionary2);
        search(smallApp, "arbre");
        assertEquals("The Thesaurus is available as a separate in-app purchase.", ShadowToast.getTextOfLatestToast());
        assertEquals(ViewIds.dictionary1, selector.getCheckedRadioButtonId());
    }

    @Test
    public void expiredTrialHandsTheSearchToMainActivity() {
        // A trial start of 0 puts the trial far in the past, so the small app does not search
        // itself and passes the word to MainActivity.
        MSDictApp.getBillingPrefs(app).edit().putLong("trial-start", 0).commit();
        SearchSmallApp smallApp = host(app);
        search(smallApp, "apple");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenlerel.msdict.intent.action.DICTIONARY_SEARCH", intent.getAction());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The handed-over data is a URL built from the first dictionary's local path, "?" and the
        // word. No controller is created for the small app.
        assertTrue(intent.getDataString().startsWith(DictionaryManager.getInstance(app).getDictionaries()[0].getLocalPath() + "?"));
        assertTrue(intent.getDataString().contains("apple"));
        assertNull(smallApp._controller);
    }

    @Test
    public void onlySizeAndOrientationChangesAreHandledInPlace() {
        SearchSmallApp smallApp = host(app);
        // A change of orientation and screen width returns true, meaning it is handled in place.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp += 100;
        assertTrue(smallApp.onSmallAppConfigurationChanged(turned));
        Configuration relocated = new Configuration(turned);
        // Changing the locale as well returns false, so the host must recreate the small app.
        relocated.setLocale(Locale.FRENCH);
        assertFalse(smallApp.onSmallAppConfigurationChanged(relocated));
    }
}
