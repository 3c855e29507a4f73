// Stand-in for AppUpdater (com.king.app.updater): downloads the given file through Android's
// DownloadManager into the app's external Download folder.
package com.king.app.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

public class AppUpdater {
    private final Context context;
    private final String url;

    private AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    /** Enqueues the download; returns its DownloadManager id, or -1 when the url is unusable. */
    public long start() {
        try {
            Uri uri = Uri.parse(url);
            String name = uri.getLastPathSegment() == null ? "update.apk" : uri.getLastPathSegment();
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(name)
                    .setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return manager.enqueue(request);
        } catch (RuntimeException e) {
            Log.e("AppUpdater", "download not started: " + url, e);
            return -1;
        }
    }

    public static class Builder {
        private String url;

        /** Sets the download url (the library's own spelling). */
        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, url);
        }
    }
}
