package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.fenlerel.document.Article;
import com.fenlerel.msdict.viewer.views.ArticleView;

/**
 * Draws an article the way the article screen shows it, in one text colour and without links, onto
 * a canvas of the preview's size.
 */
class PreviewRenderer extends ArticleView {

    PreviewRenderer(Context context, int textColor) {
        super(context, null);
        setInteractive(false);
        setTextColor(textColor);
    }

    void draw(Canvas canvas, Article article) {
        setDocument(article);
        measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
        layout(0, 0, canvas.getWidth(), canvas.getHeight());
        draw(canvas);
    }
}
