/*
 * Base of the preview service's random-article requests. It holds the service and the start id of
 * the command being served, and stops the service for that start id when a lookup completes with
 * no request pending.
 */
package com.fenlerel.msdict.viewer;

import java.util.Random;

class ServiceWordPickerBase extends RandomArticleRequest {
    final ArticlePreviewService service;
    int startId;

    ServiceWordPickerBase(ArticlePreviewService service, int startId, DictionaryInfo[] dictInfos) {
        // Without a caller-supplied Random, a new unseeded one is used.
        super(dictInfos, new Random());
        this.service = service;
        this.startId = startId;
    }

    ServiceWordPickerBase(ArticlePreviewService service, int startId, DictionaryInfo[] dictInfos,
                          Random random) {
        super(dictInfos, random);
        this.service = service;
        this.startId = startId;
    }

    @Override
    public void onLookupComplete() {
        super.onLookupComplete();
        // A pending request means the lookup continues, so the service must stay alive.
        if (getPendingRequest() == null) {
            service.stopSelf(startId);
        }
    }
}
