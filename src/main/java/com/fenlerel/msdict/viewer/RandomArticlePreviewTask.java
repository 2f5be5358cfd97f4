package com.fenlerel.msdict.viewer;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;

/**
 * Preview of the article a word picker chose, sent through the PendingIntent of the start request
 * startId.
 */
class RandomArticlePreviewTask extends PendingIntentPreviewTask {

    RandomArticlePreviewTask(ArticlePreviewService service, int startId, String article) {
        this(service, startId, service.requests.get(startId), article);
    }

    RandomArticlePreviewTask(ArticlePreviewService service, int startId, Intent request, String article) {
        super(service, startId, (PendingIntent) request.getParcelableExtra(ArticlePreviewService.EXTRA_CALLBACK),
                request.getStringExtra(ArticlePreviewService.EXTRA_CALLBACK_EXTRA), request.getExtras(), article,
                request.getIntExtra("com.fenlerel.msdict.preview.extra.TEXT_COLOR", Color.MAGENTA));
    }
}
