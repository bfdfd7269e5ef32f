package com.guangwei.sdk.otdr;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.guangwei.sdk.GuangWeiSDK;
import com.guangwei.sdk.bluetooth.BluetoothEngine;

/**
 * Stand-in for the tester SDK's firmware operations (stubs/). An upgrade downloads its two files
 * into the app's cache folder for the device stand-in, which takes them as they come. Every answer
 * comes on the main thread.
 */
public class OTDRUpgradeOperation {
    private static OTDRUpgradeOperation instance;

    public static synchronized OTDRUpgradeOperation getInstance() {
        if (instance == null) {
            instance = new OTDRUpgradeOperation();
        }
        return instance;
    }

    public void upgrade(String url, String name, String url1, String name1, UpgradeCallBack callBack) {
        if (!BluetoothEngine.getBluetoothEngine().isConnected()) {
            new Handler(Looper.getMainLooper()).post(callBack::bluetoothDisconnect);
            return;
        }
        download(url, name, callBack, () -> download(url1, name1, callBack, () -> callBack.onResult("download ok")));
    }

    public void backUp(UpgradeCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!BluetoothEngine.getBluetoothEngine().isConnected()) {
            main.post(callBack::bluetoothDisconnect);
        } else {
            main.post(() -> callBack.onResult("backup ok"));
        }
    }

    private void download(String url, String name, UpgradeCallBack callBack, Runnable next) {
        AndroidNetworking.download(url, GuangWeiSDK.getContext().getCacheDir().getAbsolutePath(), name)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        next.run();
                    }

                    @Override
                    public void onError(ANError anError) {
                        callBack.onResult("download error");
                    }
                });
    }

    public interface UpgradeCallBack {
        void onResult(String s);

        void onFail(int code, String tip);

        void bluetoothDisconnect();
    }
}
