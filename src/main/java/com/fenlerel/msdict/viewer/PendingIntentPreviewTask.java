/*
 * Renders an article preview into RemoteViews and returns it by firing a caller-supplied
 * PendingIntent, with the views stored in an Intent extra under the caller's key. A found article
 * becomes a bitmap with a tap action that opens it. Not-found and error results become a text
 * message in the given colour. The service is stopped with this request's start id only when the
 * task completes, not on each reply.
 */
package com.fenlerel.msdict.viewer;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

class PendingIntentPreviewTask extends com.fenlerel.msdict.viewer.dictionaries.RenderTask {
	final ArticlePreviewService service;
    final String extraKey;
    int previewWidth;
    int previewHeight;
    PendingIntent callback;
    Bundle extras;
    boolean finished = false;
    int textColor;
    String query;
    /**
     * Start id of the service command this task serves. stopSelf(int) stops the service only if no
     * newer command has arrived since.
     */
    int startId;

    PendingIntentPreviewTask(ArticlePreviewService service, int startId, PendingIntent callback, String extraKey,
                             Bundle extras, String uri, int textColor) {
        super(uri);
        this.service = service;
        this.previewWidth = service.previewWidth;
        this.previewHeight = service.previewHeight;
        this.callback = callback;
        this.extraKey = extraKey;
        this.extras = extras;
        this.textColor = textColor;
        this.startId = startId;
    }

    @Override
    public void onComplete() {
        // The base completion runs first, then the service is stopped for this start id.
        super.onComplete();
        service.stopSelf(startId);
    }

    void sendViews(RemoteViews views) {
        try {
            Intent intent = new Intent();
            intent.putExtra(extraKey, views);
            // The PendingIntent is sent with result code 0, and the intent carrying the views is
            // filled in; a cancelled PendingIntent is only logged.
            callback.send(service, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotFound(String dictUri) {
        RemoteViews views = new RemoteViews(service.getPackageName(), LayoutIds.article_preview);
        views.setViewVisibility(ViewIds.text, View.VISIBLE);
        views.setViewVisibility(ViewIds.image, View.GONE);

        views.setTextColor(ViewIds.text, textColor);

        // The query is wrapped in quotes, so the query cat is inserted as "cat".
        String message =
                service.getResources().getString(StringIds.word_not_found,
                        "\"" + query + "\"");
        views.setTextViewText(ViewIds.text, message);
        sendViews(views);
    }

    @Override
    public void onResult(String dictUri, com.fenlerel.document.Article a, String puri) {
        RemoteViews views = new RemoteViews(service.getPackageName(), LayoutIds.article_preview);
        views.setViewVisibility(ViewIds.text, View.GONE);
        views.setViewVisibility(ViewIds.image, View.VISIBLE);

        PreviewRenderer renderer = new PreviewRenderer(service, textColor);
        // The renderer uses the requested colour. The bitmap size comes from the service defaults,
        // since this class has no size setters.
        Bitmap b = service.renderBitmap(renderer, a, previewWidth, previewHeight);

        views.setImageViewBitmap(ViewIds.image, b);
        // Tapping the preview fires the intent the service builds for the article's URI.
        views.setOnClickPendingIntent(ViewIds.article_preview, service.createOpenIntent(puri));
        sendViews(views);
    }

    @Override
    public void onError(Throwable e) {
        RemoteViews views = new RemoteViews(service.getPackageName(), LayoutIds.article_preview);
        views.setViewVisibility(ViewIds.text, View.VISIBLE);
        views.setViewVisibility(ViewIds.image, View.GONE);

        views.setTextColor(ViewIds.text, textColor);

        views.setTextViewText(ViewIds.text, service.getResources().getString(
                StringIds.label_preview_error));
        sendViews(views);
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }
}
