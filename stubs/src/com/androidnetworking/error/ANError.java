package com.androidnetworking.error;

/**
 * Stand-in (stubs/): why a request failed.
 */
public class ANError extends Exception {

    /**
     * The library's ANError also carries an error code, body and detail; this one holds only a
     * message or a cause.
     */
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
