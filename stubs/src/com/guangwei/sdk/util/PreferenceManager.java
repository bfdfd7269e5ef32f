package com.guangwei.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.guangwei.sdk.GuangWeiSDK;

/**
 * Stand-in for the tester SDK's preference store (stubs/): string values in the app's
 * SharedPreferences.
 */
public class PreferenceManager {
    private static PreferenceManager instance;

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return GuangWeiSDK.getContext().getSharedPreferences("guangwei_sdk", Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The value saved under key, or "" when none was.
     */
    public String getValue(String key) {
        return preferences().getString(key, "");
    }
}
