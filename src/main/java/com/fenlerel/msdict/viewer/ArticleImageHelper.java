/*
 * Resolves image names to the app's drawable resources and wraps bitmaps as drawables fitted to
 * the display width, with the height scaled in proportion.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;

import com.fenlerel.msdict.viewer.views.ArticleView;

/**
 * Loads the app's own drawables named in a document (such as a dictionary's about label) and
 * draws images no wider than the display.
 */
public class ArticleImageHelper implements ArticleView.ImageLoader, ArticleView.ImageDrawer {
    final Activity activity;
    final Display display;

    public ArticleImageHelper(Activity activity, Display display) {
        this.activity = activity;
        this.display = display;
    }

    @Override
    public Bitmap loadImage(String name) {
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        // getIdentifier gives 0 when the package has no drawable of that name; null then means no
        // image.
        if (id == 0)
            return null;
        return BitmapFactory.decodeResource(activity.getResources(), id);
    }

    @Override
    public Drawable drawImage(Bitmap image) {
        Point size = new Point();
        display.getSize(size);
        int width = image.getWidth();
        int height = image.getHeight();
        if (width > size.x) {
            // Multiplying before dividing keeps integer precision: a 1000x500 image on an 800-wide
            // display gets 800x400. Narrower images keep their own size.
            height = height * size.x / width;
            width = size.x;
        }
        Drawable d = new BitmapDrawable(activity.getResources(), image);
        // The bounds, not the bitmap, set the drawn size; the bitmap is scaled to them when drawn.
        d.setBounds(0, 0, width, height);
        return d;
    }
}
