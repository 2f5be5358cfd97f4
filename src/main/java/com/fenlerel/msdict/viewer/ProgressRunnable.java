/*
 * Delivers one progress update on the main thread; the service method takes total before
 * downloaded, as this constructor does.
 */
package com.fenlerel.msdict.viewer;

class ProgressRunnable implements Runnable {

	final DownloadService service;
	long total;
	long downloaded;
	
	ProgressRunnable(DownloadService service, long total, long downloaded) {
		this.service = service;
		this.total = total;
		this.downloaded = downloaded;
	}

	public void run() {
		service.onDownloadProgress(total, downloaded);		
	}

}
