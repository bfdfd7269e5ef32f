package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Stand-in (stubs/): the end of a download, on the main thread.
 */
public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
