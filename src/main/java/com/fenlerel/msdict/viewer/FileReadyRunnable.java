/*
 * Posted to the main thread to hand a finished download's file to the service's
 * onDownloadFinished.
 */
package com.fenlerel.msdict.viewer;

import java.io.File;

class FileReadyRunnable implements Runnable {

	final DownloadService service;
	File file;
	
	FileReadyRunnable(DownloadService service, File file) {
		this.service = service;
		this.file = file;
	}
	
	public void run() {
		service.onDownloadFinished(file); 		
	}

}
