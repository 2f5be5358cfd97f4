/*
 * Handles preview requests that arrive as messages. A message with what 0 becomes a word lookup
 * URI for the requested dictionary and runs as a MessengerPreviewTask, which replies to the
 * message's replyTo. Other message codes go to the default Handler.
 */
package com.fenlerel.msdict.viewer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

class PreviewRequestHandler extends Handler {
    final ArticlePreviewService service;

    PreviewRequestHandler(ArticlePreviewService service) {
        this.service = service;
    }

    void handleRequest(Bundle data, Messenger replyTo) {
        String dictid = data.getString("com.fenlerel.msdict.preview.extra.DICTIONARY_ID");
        String query = data.getString("query");

        UriBuilder b = new UriBuilder();
        b.setWord(query);
        b.setAction((byte) 2);

        // A missing width, height or colour extra falls back to the service's preview size or to
        // magenta; each key must match the sender's exactly.
        int w = data.getInt("com.fenlerel.msdict.preview.extra.PREFERRED_WIDTH", service.previewWidth);
        int h = data.getInt("com.fenlerel.msdict.preview.extra.PREFERRED_HEGHT", service.previewHeight);

        int textColor = data.getInt("com.fenlerel.msdict.preview.extra.TEXT_COLOR", Color.MAGENTA);

        // A dictionary id plus "?" plus the encoded word query.
        String uri = dictid + "?" + b.toString();
        // The task is configured completely before it is executed, because it reads these values
        // in its result callbacks.
        MessengerPreviewTask task = new MessengerPreviewTask(service, replyTo, uri);
        task.setPreferredHeight(h);
        task.setPreferredWidth(w);
        task.setTextColor(textColor);
        task.setQuery(query);

        // The lookup runs through the shared DictionaryManager; the task then sends the reply and
        // stops the service from its callbacks.
        DictionaryManager.getInstance(service).execute(task);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                handleRequest(msg.getData(), msg.replyTo);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
