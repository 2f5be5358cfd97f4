/*
 * Carries a download error to the main thread and passes it to the service's onDownloadError.
 */
package com.fenlerel.msdict.viewer;

class ErrorRunnable implements Runnable {

	final DownloadService service;
	Throwable error;
	
	ErrorRunnable(DownloadService service, Throwable error) {
		this.service = service;
		this.error = error;
	}
	
	public void run() {
		service.onDownloadError(error);
	}

}
