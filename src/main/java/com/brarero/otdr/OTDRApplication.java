/*
 * Runs once when the process starts, initialising the SDK with the application context before any
 * activity is created.
 */
package com.brarero.otdr;

import android.app.Application;

import com.guangwei.sdk.GuangWeiSDK;

public class OTDRApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The tester's SDK keeps its preferences, toasts and downloads in this app's context.
        GuangWeiSDK.init(this);
    }
}
