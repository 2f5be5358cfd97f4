package com.fenlerel.msdict.viewer;

import java.util.Random;

/**
 * Seeded picker for the preview service. An available article is rendered by a preview task;
 * otherwise a new seeded request is made under the same startId.
 */
class ServiceWordPicker extends ServiceWordPickerBase {
	final ArticlePreviewService service2;
	
	ServiceWordPicker(ArticlePreviewService service, int startId,
			DictionaryInfo[] dictInfos, Random random) {
		super(service, startId, dictInfos, random);
		this.service2 = service;
	}

	@Override
	public void onLookupComplete() {
		super.onLookupComplete();
		if (article != null) {
			if (ServiceWordPickerBase.isAvailable(article, getContext())) {

				RandomArticlePreviewTask task = new RandomArticlePreviewTask(service2, startId, article); getManager().execute(task);
			} else
				service2.requestSeededArticle(startId);
		}
	}
}
