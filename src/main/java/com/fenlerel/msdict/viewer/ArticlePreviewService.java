/*
 * Produces preview bitmaps of dictionary articles on request. Each bind gets a Messenger around a
 * new PreviewRequestHandler. Each start request is filed by start id in requests, and for a seeded
 * request with a Random in randoms, so that tasks run through DictionaryManager can find them by
 * id. A request with a query becomes a lookup URI for a PendingIntentPreviewTask; one with a seed
 * or with neither goes to a word picker over all dictionaries.
 */
package com.fenlerel.msdict.viewer;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.Messenger;
import android.util.SparseArray;

import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.util.Random;

/**
 * Renders article previews for other apps. Bound, it answers preview messages (PreviewRequestHandler).
 * Started, it sends the preview of the intent's query, or of a random article when the intent has
 * no query, through the intent's PendingIntent.
 */
public class ArticlePreviewService extends Service {
    static final String EXTRA_CALLBACK = "com.fenlerel.msdict.preview.extra.CALLBACK";
    static final String EXTRA_CALLBACK_EXTRA = "com.fenlerel.msdict.preview.extra.CALLBACK_EXTRA";
    static final String EXTRA_SEED = "com.fenlerel.msdict.preview.extra.SEED";

    int previewWidth = 320;
    int previewHeight = 240;
    /**
     * The start intent and, for seeded requests, the random source of each start request.
     */
    final SparseArray<Intent> requests = new SparseArray<>();
    final SparseArray<Random> randoms = new SparseArray<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new Messenger(new PreviewRequestHandler(this)).getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored before branching, so the task for any of the three cases can look up its intent
        // by startId.
        requests.put(startId, intent);
        String query = intent.getStringExtra("query");
        if (query != null) {
            UriBuilder b = new UriBuilder();
            b.setWord(query);
            b.setAction((byte) 2);
            // The URI is the dictionary id extra, then "?", then the builder's encoding of the
            // word and action.
            String uri = intent.getStringExtra("com.fenlerel.msdict.preview.extra.DICTIONARY_ID") + "?" + b.toString();
            PendingIntentPreviewTask task = new PendingIntentPreviewTask(this, startId,
                    (PendingIntent) intent.getParcelableExtra(EXTRA_CALLBACK), intent.getStringExtra(EXTRA_CALLBACK_EXTRA),
                    intent.getExtras(), uri, intent.getIntExtra("com.fenlerel.msdict.preview.extra.TEXT_COLOR", Color.MAGENTA));
            task.setQuery(query);
            DictionaryManager.getInstance(this).execute(task);
        } else if (intent.hasExtra(EXTRA_SEED)) {
            // The Random is seeded from the intent and kept per start id: the same seed gives the
            // same picks, and later picks for this request continue the sequence rather than
            // restart it.
            randoms.put(startId, new Random(intent.getLongExtra(EXTRA_SEED, 0)));
            requestSeededArticle(startId);
        } else {
            // Neither query nor seed: the picker runs without a Random.
            requestRandomArticle(startId);
        }
        // After the process is killed the system does not restart the service for these requests.
        return START_NOT_STICKY;
    }

    void requestRandomArticle(int startId) {
        DictionaryManager dm = DictionaryManager.getInstance(this);
        dm.execute(new ServiceWordPickerNoExtras(this, startId, dm.getDictionaries()));
    }

    void requestSeededArticle(int startId) {
        DictionaryManager dm = DictionaryManager.getInstance(this);
        // Needs the randoms entry for startId that onStartCommand puts there; otherwise the picker
        // gets null.
        dm.execute(new ServiceWordPicker(this, startId, dm.getDictionaries(), randoms.get(startId)));
    }

    Bitmap renderBitmap(PreviewRenderer renderer, com.fenlerel.document.Article article, int width, int height) {
        // ARGB_8888 uses 4 bytes a pixel: 320x240 takes 307,200 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        renderer.draw(new Canvas(bitmap), article);
        return bitmap;
    }

    PendingIntent createOpenIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri), this, MainActivity.class);
        // Request code 0 is shared, but the URI is part of intent matching, so each URI gets its
        // own PendingIntent; for a repeated URI FLAG_UPDATE_CURRENT updates the existing one.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
