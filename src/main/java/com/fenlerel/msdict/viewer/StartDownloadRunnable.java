/*
 * Posted to the main thread to tell the service that a download has started.
 */
package com.fenlerel.msdict.viewer;

class StartDownloadRunnable implements Runnable {

	final DownloadService service;
	
	StartDownloadRunnable(DownloadService service) {
		this.service = service;
	}
	
	public void run() {
		service.onDownloadStarted();
	}

}
