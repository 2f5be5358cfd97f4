/*
 * Moves download callbacks onto the service's main thread. Each callback posts a small Runnable to
 * a Handler on the main looper, and that Runnable calls the matching DownloadService method, in
 * the order posted.
 */
package com.fenlerel.msdict.viewer;

import android.os.Handler;

import com.fenlerel.msdict.viewer.data.DownloadListener;

import java.io.File;

class DownloadServiceListener implements DownloadListener {
	
	Handler handler;
	final DownloadService service;

	DownloadServiceListener(DownloadService service) {
		this.service = service;
		this.handler = new Handler(service.getMainLooper());
	}

	@Override
	public void onStart() {
		handler.post(new StartDownloadRunnable(service));
	}
	
	@Override
	public void onFileReady(File file) {
		handler.post(new FileReadyRunnable(service, file));		
	}

	@Override
	public void onProgress(File file, long downloaded, long total) {
		// The runnable takes total before downloaded, the reverse of this callback's order.
		handler.post(new ProgressRunnable(service, total, downloaded));
	}

	@Override
	public void onError(File file, Throwable e) {
		handler.post(new ErrorRunnable(service, e));		
	}
	
}
