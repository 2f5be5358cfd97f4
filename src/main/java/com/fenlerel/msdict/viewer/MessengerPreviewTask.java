/*
 * Renders a dictionary lookup into RemoteViews for an article preview and sends them back through
 * a Messenger. The result callbacks fill the article_preview layout in one of three ways: a
 * rendered bitmap for a found article, a not-found message naming the query, or an error message.
 * Size starts from the service defaults and text colour from magenta; the setters override both
 * before the task runs. Each reply stops the whole service once it has been sent.
 */
package com.fenlerel.msdict.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.RemoteViews;

class MessengerPreviewTask extends com.fenlerel.msdict.viewer.dictionaries.RenderTask {
    final ArticlePreviewService service;
    /**
     * Messenger of the client that sent the request; every reply goes there.
     */
    Messenger replyTo;

    int previewWidth;
    int previewHeight;
    int textColor = Color.MAGENTA;
    /**
     * Set through setQuery and quoted into the not-found message; if it was never set, the text
     * reads "null" in quotes.
     */
    String query;

    MessengerPreviewTask(ArticlePreviewService service, Messenger replyTo, String uri) {
        super(uri);
        this.service = service;
        this.previewWidth = service.previewWidth;
        this.previewHeight = service.previewHeight;
        this.replyTo = replyTo;
    }

    void sendViews(RemoteViews views) {
        Message message = Message.obtain();
        Bundle data = new Bundle();

        // The reply carries the views in a Bundle under this key, which must match the key the
        // client reads.
        data.putParcelable("com.fenlerel.msdict.preview.respones.extra.ROMOTE_VIEWS", views);
        message.setData(data);
        try {
            // A RemoteException means the client can no longer be reached; it is only logged, and
            // the service still stops.
            replyTo.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // stopSelf without a start id stops the service even if other requests are still being
        // served.
        service.stopSelf();
    }

    @Override
    public void onNotFound(String dictUri) {
        // Text shown and image hidden: the not-found case displays only a message.
        RemoteViews views = new RemoteViews(service.getPackageName(), LayoutIds.article_preview);
        views.setViewVisibility(ViewIds.text, View.VISIBLE);
        views.setViewVisibility(ViewIds.image, View.GONE);
        views.setTextColor(ViewIds.text, textColor);

        String message = service.getResources().getString(StringIds.word_not_found, "\"" + query + "\"");
        views.setTextViewText(ViewIds.text, message);
        sendViews(views);
    }

    @Override
    public void onResult(String dictUri, com.fenlerel.document.Article a, String puri) {
        RemoteViews views = new RemoteViews(service.getPackageName(), LayoutIds.article_preview);
        views.setViewVisibility(ViewIds.text, View.GONE);
        views.setViewVisibility(ViewIds.image, View.VISIBLE);

        // The bitmap is rendered at the requested preview size with the chosen text colour.
        PreviewRenderer renderer = new PreviewRenderer(service, textColor);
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

        views.setTextViewText(ViewIds.text, service.getResources().getString(StringIds.label_preview_error));
        sendViews(views);
    }

    public void setPreferredWidth(int w) {
        this.previewWidth = w;
    }

    public void setPreferredHeight(int h) {
        this.previewHeight = h;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
