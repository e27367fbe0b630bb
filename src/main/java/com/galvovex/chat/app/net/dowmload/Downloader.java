/*
 * Downloads one URL to a file. The caller gets a Request from buildRequest, sets url, storeFile
 * and listener, then calls start. The worker thread streams the body to disk and posts each
 * callback through mainHandler. The stopped flag, set by stop or by the owner's ON_DESTROY, ends
 * the read loop and drops every callback that has not run yet.
 */
package com.galvovex.chat.app.net.dowmload;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a background thread and calls back on the main thread. Stops when the
 * owning LifecycleOwner is destroyed.
 */
public class Downloader implements LifecycleEventObserver {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Request request;
    private Thread thread;
    /**
     * Volatile because stop runs on the main thread while the worker thread reads the flag.
     */
    private volatile boolean stopped;

    public Downloader(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public Request buildRequest() {
        // Replaces the previous request. start uses whichever request was built last.
        return request = new Request();
    }

    public void start() {
        // The request is captured here, so building a new request later does not change a download
        // that is already running.
        Request r = request;
        thread = new Thread(() -> download(r));
        thread.start();
    }

    public boolean isAlive() {
        // Checks only the thread created by the most recent start.
        return thread != null && thread.isAlive();
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) stop();
    }

    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            // The flag is checked when the callback runs, not when it is posted, so callbacks
            // already queued before stop are dropped as well.
            if (!stopped) runnable.run();
        });
    }

    private void download(Request r) {
        post(r.listener::onStart);
        File file = new File(r.storeFile);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(r.url).openConnection();
            // Any status other than 200 goes to the catch block, which deletes the file and
            // reports "HTTP" plus the code.
            if (conn.getResponseCode() != 200) throw new Exception("HTTP " + conn.getResponseCode());
            // total is -1 when the server sends no length, and progress then stays 0.
            long total = conn.getContentLengthLong(), done = 0;
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n, last = -1; (n = in.read(buf)) != -1 && !stopped; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: 8192 of 20000 bytes gives 40. A callback is posted only when the
                    // percentage changes, so a large file posts about 100 updates rather than one
                    // per 8 KB chunk.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) post(() -> r.listener.onProgress(progress));
                    last = progress;
                }
            }
            post(() -> r.listener.onSuccess(file.getAbsolutePath()));
        } catch (Exception e) {
            file.delete();
            // String.valueOf turns a null exception message into "null", so onFail never receives
            // null.
            post(() -> r.listener.onFail(String.valueOf(e.getMessage())));
        }
    }

    public static class Request {
        String url;
        String storeFile;
        DownloadListener listener;

        public Request setUrl(String url) {
            this.url = url;
            return this;
        }

        public Request setStoreFile(String storeFile) {
            this.storeFile = storeFile;
            return this;
        }

        public Request setDownloadListern(DownloadListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
