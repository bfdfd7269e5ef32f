package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in (stubs/): a download into dirPath/fileName on a thread of its own. Listeners are called
 * on the main thread.
 */
public class ANRequest {
    private final DownloadBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AnalyticsListener analyticsListener;
    private DownloadProgressListener progressListener;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        new Thread(() -> {
            long start = System.nanoTime();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        // The library's ANError gives the HTTP status through getErrorCode(); here
                        // the code survives only in the message text.
                        throw new ANError("HTTP " + code + " for " + builder.url);
                    }
                    long total = connection.getContentLengthLong();
                    long received = 0;
                    File dir = new File(builder.dirPath);
                    dir.mkdirs();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            received += n;
                            long done = received;
                            if (progressListener != null) {
                                main.post(() -> progressListener.onProgress(done, total));
                            }
                        }
                    }
                    long bytes = received;
                    long time = (System.nanoTime() - start) / 1000000;
                    if (analyticsListener != null) {
                        main.post(() -> analyticsListener.onReceived(time, 0, bytes, false));
                    }
                    main.post(listener::onDownloadComplete);
                } finally {
                    connection.disconnect();
                }
            } catch (ANError e) {
                main.post(() -> listener.onError(e));
            } catch (IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        // Each download has a thread of its own: neither the tag nor the priority changes it.
        public DownloadBuilder setTag(Object tag) {
            // In the library a tag lets AndroidNetworking.cancel(tag) stop the request; this stub
            // keeps no tag, so nothing can cancel a download.
            return this;
        }

        /**
         * The library orders queued requests by priority; here the argument is dropped.
         */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
