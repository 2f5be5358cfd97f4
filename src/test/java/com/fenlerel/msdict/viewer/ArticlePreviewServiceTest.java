/*
 * Exercises ArticlePreviewService in two ways: bound, answering a Messenger request with a reply
 * message, and started, replying through a PendingIntent broadcast. Both ways add their reply
 * Bundles to the shared replies list on the main looper, and waitForReplies polls until the
 * expected count is there. show turns a reply's RemoteViews into real views, so tests can check
 * the drawn bitmap or the message text. Native graphics mode makes the drawn pixels real. The
 * teardown resets the dictionary manager.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticlePreviewServiceTest {
    /**
     * The Bundle key of a bound reply's RemoteViews. Started requests name their own key, "views",
     * through EXTRA_CALLBACK_EXTRA, and show falls back to that key.
     */
    static final String VIEWS = "com.fenlerel.msdict.preview.respones.extra.ROMOTE_VIEWS";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper by the reply handler or the broadcast receiver, and read by the
     * test thread between idles.
     */
    final List<Bundle> replies = new ArrayList<>();

    @After
    public void tearDown() {
        DictionaryManager.reset(app);
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 seconds; the exact-count assert
     * also fails on an extra reply.
     */
    void waitForReplies(int count) throws InterruptedException {
        for (int i = 0; i < 500 && replies.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, replies.size());
    }

    /** Binds the service as a client app does and asks for a preview of query. */
    ArticlePreviewService request(String dictionaryId, String query) throws Exception {
        // The service is only created, and its onBind binder is wrapped in a Messenger as a client
        // app would wrap it.
        ServiceController<ArticlePreviewService> service = Robolectric.buildService(ArticlePreviewService.class).create();
        Messenger messenger = new Messenger(service.get().onBind(new Intent()));
        Message msg = Message.obtain(null, 0);
        // Replies come back on the main looper, which waitForReplies idles.
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                replies.add(reply.getData());
            }
        });
        Bundle data = new Bundle();
        data.putString("com.fenlerel.msdict.preview.extra.DICTIONARY_ID", dictionaryId);
        data.putString("query", query);
        // The requested 300 by 120 size is what the first test expects as the bitmap size; the
        // text colour is opaque black.
        data.putInt("com.fenlerel.msdict.preview.extra.PREFERRED_WIDTH", 300);
        data.putInt("com.fenlerel.msdict.preview.extra.PREFERRED_HEGHT", 120);
        data.putInt("com.fenlerel.msdict.preview.extra.TEXT_COLOR", 0xff000000);
        msg.setData(data);
        messenger.send(msg);
        waitForReplies(1);
        // The service is returned so the caller can check that it stopped itself after replying.
        return service.get();
    }

    View show(Bundle reply) {
        RemoteViews views = reply.getParcelable(reply.containsKey(VIEWS) ? VIEWS : "views");
        // Applying the RemoteViews into a FrameLayout gives concrete views to search by id.
        return views.apply(app, new FrameLayout(app));
    }

    Bitmap image(Bundle reply) {
        ImageView image = show(reply).findViewById(ViewIds.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Counts pixels whose ARGB value is not 0; over 100 shows that text was actually drawn.
     */
    static int inkedPixels(Bitmap bitmap) {
        int inked = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) != 0)
                    inked++;
        return inked;
    }

    String english() {
        // The local path of the first installed dictionary is the id the service is asked for.
        return DictionaryManager.getInstance(app).getDictionaries()[0].getLocalPath();
    }

    @Test
    public void boundPreviewDrawsTheArticleAndOpensItInMainActivity() throws Exception {
        ArticlePreviewService service = request(english(), "apple");
        Bitmap bitmap = image(replies.get(0));
        assertEquals(300, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
        assertTrue(inkedPixels(bitmap) > 100);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Clicking the preview must start MainActivity with an ACTION_VIEW whose data contains the
        // word.
        show(replies.get(0)).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getDataString(), open.getDataString().contains("apple"));
    }

    @Test
    public void missingWordIsNamedInTheReply() throws Exception {
        request(english(), "zebrafish");
        TextView text = show(replies.get(0)).findViewById(ViewIds.text);
        assertEquals(View.VISIBLE, text.getVisibility());
        // The word is quoted in the not-found text.
        assertEquals("\"zebrafish\" was not found.", text.getText().toString());
    }

    @Test
    public void unknownDictionaryRepliesWithTheError() throws Exception {
        request("/no/such/dictionary", "apple");
        TextView text = show(replies.get(0)).findViewById(ViewIds.text);
        // A dictionary path that does not exist gets the label_preview_error text.
        assertEquals(app.getString(StringIds.label_preview_error), text.getText().toString());
    }

    /** Starts the service as another app does, asking for a random article through a PendingIntent. */
    ServiceController<ArticlePreviewService> startRandom(Long seed) {
        // The service replies by sending this broadcast PendingIntent with the preview under the
        // key "views".
        Intent start = new Intent(app, ArticlePreviewService.class)
                .putExtra(ArticlePreviewService.EXTRA_CALLBACK,
                        PendingIntent.getBroadcast(app, 0, new Intent("test.PREVIEW"), 0))
                .putExtra(ArticlePreviewService.EXTRA_CALLBACK_EXTRA, "views");
        // Without a seed the service picks any article.
        if (seed != null)
            start.putExtra(ArticlePreviewService.EXTRA_SEED, seed);
        // startId is 1 for the first start and 2 for the second, numbering starts as the system
        // does.
        return Robolectric.buildService(ArticlePreviewService.class, start).create().startCommand(0, replies.size() + 1);
    }

    void receivePreviews() {
        // Registered for the test.PREVIEW action, so each reply broadcast adds its extras to
        // replies.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent.getExtras());
            }
        }, new IntentFilter("test.PREVIEW"));
    }

    @Test
    public void startedForARandomArticleSendsItsPreviewAndStops() throws Exception {
        receivePreviews();
        ServiceController<ArticlePreviewService> service = startRandom(null);
        waitForReplies(1);
        assertTrue(inkedPixels(image(replies.get(0))) > 100);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void oneSeedPicksOneArticle() throws Exception {
        receivePreviews();
        startRandom(5L);
        waitForReplies(1);
        startRandom(5L);
        waitForReplies(2);
        // Two starts with seed 5 must draw pixel-identical bitmaps, which sameAs compares.
        assertTrue(image(replies.get(0)).sameAs(image(replies.get(1))));
    }
}
