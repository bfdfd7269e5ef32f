package com.androidnetworking.interfaces;

/**
 * Stand-in (stubs/): the timing of a finished request, on the main thread.
 */
public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
