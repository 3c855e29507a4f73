/*
 * Keeps one instance per process. addPreloadTask queues a download on a two-thread daemon pool and
 * records its Future by url in mTasks, which is guarded by the instance lock. download() streams
 * into a thread-named .part file and renames it to the url's MD5-named file only after the whole
 * body has arrived, then trims the folder. getPlayUrl reads only the file system and needs no
 * lock, because a non-empty target file can only appear through that rename. removePreloadTask
 * cancels a download by interrupting it.
 */
package com.talrivan.lingximusic.video.cache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads the feed's videos in the background into the cache folder, so that a page that comes
 * up later plays from the local copy. A copy is handed out only once its download is complete.
 */
public class PreloadManager {

    private static final String TAG = "PreloadManager";
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    private static final long MAX_CACHE_BYTES = 200L * 1024 * 1024;
    private static PreloadManager sInstance;

    private final File mCacheDir;
    private final Map<String, Future<?>> mTasks = new HashMap<>();
    /**
     * At most two downloads run at once, and further tasks wait in the pool's queue. Daemon
     * threads do not keep the process alive.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });

    private PreloadManager(Context context) {
        // The application context is used so the singleton never holds on to an activity.
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        mCacheDir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        // Only the first caller's context matters; later contexts are ignored.
        if (sInstance == null) sInstance = new PreloadManager(context);
        return sInstance;
    }

    /** Starts downloading url unless it is cached or already on its way. */
    public synchronized void addPreloadTask(final String url, int position) {
        Future<?> running = mTasks.get(url);
        // Skips null and non-http urls such as local files, a download that is still running, and
        // a url whose copy already exists. A finished or cancelled Future is replaced by a new
        // task.
        if (!isHttp(url) || (running != null && !running.isDone()) || cacheFile(url).exists()) return;
        Log.d(TAG, "preload " + position + ": " + url);
        mTasks.put(url, mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }));
    }

    /** Cancels url's download if it has not finished; a finished copy stays. */
    public synchronized void removePreloadTask(String url) {
        // Removing the entry lets a later addPreloadTask for the same url start again.
        Future<?> task = mTasks.remove(url);
        // cancel(true) drops a queued task and interrupts a running one. download() checks the
        // interrupt between reads and returns, and its finally deletes the .part file.
        if (task != null) task.cancel(true);
    }

    /** The cached copy's file URL when its download is complete, else url itself. */
    public String getPlayUrl(String url) {
        if (!isHttp(url)) return url;
        File file = cacheFile(url);
        // A missing file has length 0, so the remote url is returned until a complete copy exists.
        return file.length() > 0 ? Uri.fromFile(file).toString() : url;
    }

    private static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private File cacheFile(String url) {
        try {
            // 16 digest bytes become 32 hex characters, so the same url always maps to the same
            // file name.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) sb.append(String.format("%02x", b));
            return new File(mCacheDir, sb.toString());
        } catch (Exception e) {
            // Fallback name from the url's hash, for example a hash of -1 gives "ffffffff".
            return new File(mCacheDir, Integer.toHexString(url.hashCode()));
        }
    }

    private void download(String url) {
        File target = cacheFile(url);
        // The thread id keeps two threads downloading the same url apart, for example after a
        // cancel and re-add, so they never write the same part file.
        File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, including redirects and partial content, ends without a
            // file; the finally block still cleans up.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Returning here closes both streams and skips the rename, so a cancelled
                    // download leaves no target file.
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buf, 0, n);
                }
            }
            // The cache is trimmed only after a new copy has landed.
            if (part.renameTo(target)) trimCache();
        } catch (Exception e) {
            Log.w(TAG, "preload failed: " + url + " " + e);
        } finally {
            if (conn != null) conn.disconnect();
            // After a successful rename the part file no longer exists and this does nothing;
            // otherwise it removes the leftover part.
            part.delete();
        }
    }

    /** Deletes the oldest copies while the folder holds more than MAX_CACHE_BYTES. */
    private void trimCache() {
        File[] files = mCacheDir.listFiles();
        if (files == null) return;
        long total = 0;
        // The total includes .part files still being written.
        for (File f : files) total += f.length();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Oldest first, by last-modified time; a renamed copy keeps the time of its last
                // write.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > MAX_CACHE_BYTES; i++) {
            // Part files in progress are never deleted, but their bytes stay in the total. For
            // example, with 210 MiB in total and the oldest copy at 15 MiB, that copy is removed
            // and the loop stops at 195 MiB.
            if (files[i].getName().endsWith(".part")) continue;
            total -= files[i].length();
            files[i].delete();
        }
    }
}
