package com.fenlerel.msdict.viewer;

/**
 * The screen that asks before a download and tells when it is done.
 */
public interface DownloadHost {
    void showDownloadWarning(long downloadSize);

    void showDownloadReady();
}
