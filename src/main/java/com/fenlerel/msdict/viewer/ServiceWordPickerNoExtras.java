package com.fenlerel.msdict.viewer;

/**
 * Unseeded variant. An unavailable article leads to another random request under the same startId.
 */
class ServiceWordPickerNoExtras extends ServiceWordPickerBase {
	final ArticlePreviewService service3;
	
	ServiceWordPickerNoExtras(ArticlePreviewService service, int startId,
			DictionaryInfo[] dictInfos) {
		super(service, startId, dictInfos);
		this.service3 = service;
	}

	@Override
	public void onLookupComplete() {
		super.onLookupComplete();
		if (article != null) {
			if (ServiceWordPickerBase.isAvailable(article, getContext())) {

				RandomArticlePreviewTask task = new RandomArticlePreviewTask(service3, startId, article); getManager().execute(task);
			} else
				service3.requestRandomArticle(startId);
		}
	}
}
