/*
 * Same flow as ServiceWordPicker but with an unseeded Random: an available article gets a
 * RandomArticlePreviewTask, and an unavailable one makes the service request another random
 * article.
 */
package com.fenlerel.msdict.viewer;

class ServiceWordPickerNoExtras extends ServiceWordPickerBase {
	ServiceWordPickerNoExtras(ArticlePreviewService service, int startId,
			DictionaryInfo[] dictInfos) {
		super(service, startId, dictInfos);
	}

	@Override
	public void onLookupComplete() {
		super.onLookupComplete();
		if (article != null) {
			if (ServiceWordPickerBase.isAvailable(article, getContext())) {

				getManager().execute(new RandomArticlePreviewTask(service, startId, article));
			} else
				service.requestRandomArticle(startId);
		}
	}
}
