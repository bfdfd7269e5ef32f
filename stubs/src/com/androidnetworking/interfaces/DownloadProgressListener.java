package com.androidnetworking.interfaces;

/**
 * Stand-in (stubs/): the bytes written so far, on the main thread; totalBytes is -1 when unknown.
 */
public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
