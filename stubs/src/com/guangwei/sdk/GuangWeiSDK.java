package com.guangwei.sdk;

import android.content.Context;

/**
 * Stand-in for the tester's SDK (stubs/): keeps the application Context that its preferences,
 * toasts and downloads use. The app hands it in at start.
 */
public final class GuangWeiSDK {
    private static Context context;

    public static void init(Context context) {
        GuangWeiSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
