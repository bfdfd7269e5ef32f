package com.guangwei.sdk.bluetooth;

import android.content.Context;

import com.guangwei.sdk.GuangWeiSDK;

/**
 * Stand-in for the tester SDK's Bluetooth link (stubs/). There is no device here: each start of the
 * app finds it connected, until disConnectBluetooth().
 */
public class BluetoothEngine {
    private static BluetoothEngine engine;
    private final Context context = GuangWeiSDK.getContext();
    private boolean connected = true;

    public static synchronized BluetoothEngine getBluetoothEngine() {
        if (engine == null || engine.context != GuangWeiSDK.getContext()) {
            engine = new BluetoothEngine();
        }
        return engine;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disConnectBluetooth() {
        connected = false;
    }
}
