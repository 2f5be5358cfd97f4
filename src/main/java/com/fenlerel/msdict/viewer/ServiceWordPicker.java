/*
 * Preview-service random-article request that takes a caller-given Random. An available article is
 * run as a RandomArticlePreviewTask; an unavailable one makes the service request another seeded
 * article.
 */
package com.fenlerel.msdict.viewer;

import java.util.Random;

class ServiceWordPicker extends ServiceWordPickerBase {
	ServiceWordPicker(ArticlePreviewService service, int startId,
			DictionaryInfo[] dictInfos, Random random) {
		super(service, startId, dictInfos, random);
	}

	@Override
	public void onLookupComplete() {
		super.onLookupComplete();
		// Without an article nothing more happens here; the base has already stopped the service
		// if no request is pending.
		if (article != null) {
			if (ServiceWordPickerBase.isAvailable(article, getContext())) {

				getManager().execute(new RandomArticlePreviewTask(service, startId, article));
			} else
				service.requestSeededArticle(startId);
		}
	}
}
