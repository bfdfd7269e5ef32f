/*
 * Shows each message as a long toast.
 */
package com.guangwei.sdk.util;

import android.widget.Toast;

import com.guangwei.sdk.GuangWeiSDK;

/**
 * Stand-in for the tester SDK's toast helper (stubs/).
 */
public class ToastUtil {
    private static ToastUtil instance;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void toastShowL(String msg) {
        Toast.makeText(GuangWeiSDK.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
