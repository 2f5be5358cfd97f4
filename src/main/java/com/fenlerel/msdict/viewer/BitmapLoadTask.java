/*
 * Decodes an image stream handed over by the render task and stores the bitmap in the owning
 * controller's image cache. It then reloads the article view at its earlier scroll position so the
 * image appears. If decoding runs out of memory, it closes the stream, warns the user, strips
 * drawables and child views from the article view and requests garbage collection. onComplete
 * clears the controller's imageLoading flag.
 */
package com.fenlerel.msdict.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlerel.msdict.engine.dictionary.uri.DictUri;

import java.io.InputStream;

class BitmapLoadTask extends com.fenlerel.msdict.viewer.dictionaries.RenderTask {
    final ArticleController owner;
    BitmapLoadTask(ArticleController owner, String uri) {
        super(uri);
        this.owner = owner;
    }

    @SuppressWarnings("NullableProblems")
    @Override
	public void onImageLoaded(String url, final int imageType, final InputStream is) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (Exception e) {
            }
        } catch (OutOfMemoryError e) {
            // cancel loading
            if (bitmap != null)
                bitmap.recycle();
            try {
                is.close();
            } catch (Exception ignored) {
            }

            Toast.makeText(owner.articleView.getContext(), "Your app is low on virtual memory and might crash. Please restart app.", Toast.LENGTH_LONG).show();

            // Dropping background callbacks and bitmaps across the whole view tree frees the
            // memory held by the article view before System.gc is requested.
            releaseViews(owner.articleView);
            System.gc();
            return;
        }
        // Data the decoder cannot read leaves the placeholder entry as it is.
        if (bitmap == null)
            return;
        // The key is "?" plus the query of the image URI. The recorded size is row bytes times
        // height: a 100×50 ARGB_8888 bitmap has 400 row bytes, giving 400 × 50 = 20000 bytes.
        String key = "?" + DictUri.parse(url).getQuery();
        // The last argument is the size in bytes: row bytes times height. The controller put a
        // placeholder entry under the key when it asked for the image.
        owner.imageCache.update(key, bitmap, bitmap.getWidth(), bitmap.getHeight(), bitmap.getRowBytes() * bitmap.getHeight());

        // The scroll position is read before reload and restored after it, since reloading lays
        // the document out again.
        int scroll = owner.articleView.getDocView().getScrollPosition();

        owner.articleView.reload();
        owner.articleView.scrollToPosition(scroll);
    }

    /**
     * Walks the tree depth-first: it clears background callbacks and ImageView bitmaps, then
     * removes a group's children once they have all been visited.
     */
    private void releaseViews(View v) {
        if (v.getBackground() != null)
            v.getBackground().setCallback(null);
        if (v instanceof ImageView)
            ((ImageView) v).setImageBitmap(null);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); ++i) {
                View c = ((ViewGroup) v).getChildAt(i);
                releaseViews(c);
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public void onComplete() {
        // Clearing the flag tells the controller no image load is in progress.
        owner.imageLoading = false;
    }
}
