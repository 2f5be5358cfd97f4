package com.fenlerel.msdict.viewer.data;

import java.io.File;

/**
 * Events of a dictionary download, reported from the thread that downloads.
 */
public interface DownloadListener {
    void onStart();

    void onFileReady(File file);

    void onProgress(File file, long downloaded, long total);

    void onError(File file, Throwable e);
}
