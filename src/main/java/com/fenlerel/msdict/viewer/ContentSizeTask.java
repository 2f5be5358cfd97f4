/*
 * Runs in the background to add up the download sizes of all installed dictionaries. It opens an
 * HTTP connection to each download URL and reads the Content-Length header, then passes the total
 * to MainActivity's download warning on the UI thread. doInBackground and onPostExecute only
 * delegate to computeTotalSize and reportTotalSize.
 */
package com.fenlerel.msdict.viewer;

import android.os.AsyncTask;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class ContentSizeTask extends AsyncTask<Void, Void, Long> 
{
	final DownloadService service;
	
	ContentSizeTask(DownloadService service) {
		this.service = service;
	}
	
	protected Long computeTotalSize(Void... params) 
	{
		Long downloadSize = 0L;
		DictionaryManager manager = DictionaryManager.getInstance(service);
		DictionaryInfo[] dictionaries = manager.getDictionaries();
		try {
			for (int i = 0; i < dictionaries.length; i++) {
				// Only dictionaries found installed under their local path are measured.
				if (manager.isInstalled(dictionaries[i].getLocalPath())) {
					String downloadUrl = dictionaries[i].getDownloadUrl();
					// Premium users use the alternate download URL, falling back to the normal one
					// when a dictionary has none.
					if (MSDictApp.isPremium()) {
						downloadUrl = dictionaries[i].getAlternateDownloadUrl();
					}
					if (downloadUrl == null) {
						downloadUrl = dictionaries[i].getDownloadUrl();
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
					connection.connect();
					// An IOException ends the loop, but the sizes summed so far are still
					// returned.
					// A reply without Content-Length (chunked) adds nothing to the total.
					String contentLength = connection.getHeaderField("Content-Length");
					if (contentLength != null)
						downloadSize += Long.decode(contentLength);
					connection.disconnect();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return downloadSize;
	}

	protected void reportTotalSize(Long totalSize) 
	{
		super.onPostExecute(totalSize);
		// With no live MainActivity instance the total is dropped.
		MainActivity activity = MainActivity.getInstance();
		if (activity != null) {
			activity.showDownloadWarning(totalSize);
		}
	}
	
	@Override
	protected Long doInBackground(Void... params) {
		return computeTotalSize(params);
	}
	
	@Override
	protected void onPostExecute(Long totalSize) {
		reportTotalSize(totalSize);
	}

}
