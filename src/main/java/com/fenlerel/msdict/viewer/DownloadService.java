/*
 * Runs the dictionary download as a started service. ACTION_START sets the static running flag and
 * launches ContentSizeTask, and it is ignored while the flag is set. ACTION_DOWNLOAD gathers the
 * url and target file of each installed dictionary and fetches them one after another on a plain
 * thread, stopping at the first failure. The onDownload methods update a single notification; once
 * pendingFiles reaches zero, the manager is reset, the service stops and MainActivity is told.
 */
package com.fenlerel.msdict.viewer;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.fenlerel.msdict.viewer.data.DownloadListener;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the whole dictionaries: START sizes them and asks MainActivity for a go-ahead, DOWNLOAD
 * fetches each one into app storage. Progress comes back through DownloadServiceListener on the main
 * looper and is shown in a notification.
 */
public class DownloadService extends Service {
    static final String ACTION_START = "com.fenlerel.msdict.START";
    static final String ACTION_DOWNLOAD = "com.fenlerel.msdict.DOWNLOAD";
    static final int NOTIFICATION_ID = 2;

    /**
     * The flag is static, so it outlives a service instance and can be read through isRunning and
     * isDownloading. ACTION_START sets it; it is cleared when all files finish, on an error and in
     * onDestroy.
     */
    private static boolean running = false;

    /**
     * Counts the files left in the current download; onDownloadFinished counts it down and ends
     * the run only at zero.
     */
    int pendingFiles;

    public static boolean isRunning() {
        return running;
    }

    public static boolean isDownloading() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second START while the flag is set is ignored, so only one sizing pass runs at a time.
        if (ACTION_START.equals(intent.getAction()) && !running) {
            running = true;
            new ContentSizeTask(this).execute();
        } else if (ACTION_DOWNLOAD.equals(intent.getAction())) {
            final DownloadListener listener = new DownloadServiceListener(this);
            final ArrayList<String> urls = new ArrayList<String>();
            final ArrayList<File> files = new ArrayList<File>();
            DictionaryManager manager = DictionaryManager.getInstance(this);
            DictionaryInfo[] dictionaries = manager.getDictionaries();
            for (int i = 0; i < dictionaries.length; i++) {
                // Only installed dictionaries are downloaded again. urls and files are filled in
                // step, so index i of each list belongs to the same dictionary.
                if (manager.isInstalled(dictionaries[i].getLocalPath())) {
                    // The same url ContentSizeTask sized.
                    String downloadUrl = MSDictApp.isPremium() ? dictionaries[i].getAlternateDownloadUrl() : null;
                    urls.add(downloadUrl != null ? downloadUrl : dictionaries[i].getDownloadUrl());
                    files.add(new File(getFilesDir(), dictionaries[i].getLocalPath()));
                }
            }
            // Set before the thread starts, so the count is in place before any file can finish.
            pendingFiles = files.size();
            // The network work runs off the main thread. The loop stops at the first file that
            // fails and leaves the later files untouched.
            new Thread() {
                public void run() {
                    listener.onStart();
                    for (int i = 0; i < files.size(); i++) {
                        if (!download(urls.get(i), files.get(i), listener))
                            break;
                    }
                }
            }.start();
        }
        // After killing the service, the system recreates it only if start intents are still
        // pending.
        return START_NOT_STICKY;
    }

    /**
     * Fetches url into a side file that replaces file only when complete, so a failed download
     * leaves the old dictionary as it was.
     */
    static boolean download(String url, File file, DownloadListener listener) {
        // The side file takes the target's path with ".part" appended, so the target is touched
        // only by the final rename.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 goes to the catch block, the same as a read error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            // getContentLength returns -1 when the length is unknown; the total is passed on to
            // the listener unchanged.
            long total = connection.getContentLength();
            long downloaded = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. Each chunk reports the running byte count
            // along with the total.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                downloaded += n;
                listener.onProgress(file, downloaded, total);
            }
            out.close();
            in.close();
            connection.disconnect();
            // The old file is replaced only after the whole body has been written; a false from
            // renameTo counts as a failure.
            if (!part.renameTo(file))
                throw new IOException("Cannot write " + file);
            listener.onFileReady(file);
            return true;
        } catch (IOException e) {
            // Only the partial file is removed, so the existing dictionary file stays as it was.
            part.delete();
            listener.onError(file, e);
            return false;
        }
    }

    /**
     * Each call replaces the one notification under NOTIFICATION_ID; ongoing keeps it from being
     * swiped away while work runs.
     */
    void showNotification(String text, boolean ongoing) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(this)
                .setSmallIcon(DrawableResources.ic_launcher)
                .setContentTitle(getString(StringIds.app_name))
                .setContentText(text)
                .setOngoing(ongoing);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, b.build());
    }

    void onDownloadStarted() {
        showNotification(getString(StringIds.notification_download_started), true);
    }

    void onDownloadProgress(long total, long downloaded) {
        // Percent of bytes so far: 3,000,000 of 12,000,000 gives 25. An unknown total of 0 or -1
        // shows 0. The multiplication is done in long before the cast.
        showNotification(getString(StringIds.notification_downloading, total > 0 ? (int) (downloaded * 100 / total) : 0), true);
    }

    void onDownloadFinished(File file) {
        // Pre-decrement: with 3 files, the first two calls return early and the third reaches 0
        // and completes the run.
        if (--pendingFiles > 0)
            return;
        showNotification(getString(StringIds.notification_download_complete), false);
        // The manager opens the dictionaries again, now from the downloaded files.
        DictionaryManager.reset(this);
        running = false;
        stopSelf();
        // getInstance can return null when no MainActivity is alive; in that case only the
        // notification reports completion.
        MainActivity activity = MainActivity.getInstance();
        if (activity != null)
            activity.showDownloadReady();
    }

    void onDownloadError(Throwable error) {
        // The failure notice is not ongoing, so it can be dismissed; the whole run ends here.
        showNotification(getString(StringIds.notification_download_failed), false);
        running = false;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Also clears the flag when the system destroys the service, so a later START is accepted.
        running = false;
        super.onDestroy();
    }
}
