/*
 * Fetches a firmware catalogue XML into the app cache directory, keeps the entries of the main
 * type as list rows and records the backup entry's two download paths, then drives the device
 * upgrade through OTDRUpgradeOperation when a row's button is pressed. Every upgrade call reports
 * to the shared callBack, which reads the upgradeModel field to tell whether the backup or the
 * main package was in flight. An error result containing "KP_" switches to the backup package, and
 * a "download ok" after the backup chains straight into the main package. A loading dialog is
 * shown before each operation and dismissed at the start of each callback. The toolbar's
 * restore-factory item runs a separate backup operation with its own callback after confirmation.
 */
package com.brarero.otdr.module.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.brarero.otdr.R;
import com.brarero.otdr.model.upgrade.FirmwareInfo;
import com.brarero.otdr.util.DialogUtil;
import com.brarero.otdr.util.TipDialogUtil;
import com.brarero.otdr.xml.PullXMLReader;
import com.guangwei.sdk.bluetooth.BluetoothEngine;
import com.guangwei.sdk.otdr.OTDRUpgradeOperation;
import com.guangwei.sdk.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UpgradeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_list)
    ListView lvList;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<FirmwareInfo> dataList = new ArrayList<>();
    private UpgradeDownloadAdapter adapter;
    /**
     * Cache directory path; the catalogue is written to it and read back from it.
     */
    private String path;
    /**
     * Created in initView and used only to post and cancel the ten-second catalogue timeout.
     */
    private Handler handler;
    /**
     * The main package's two full URLs and last-segment file names, set by the row callback and
     * reused for retries and for the upgrade chained after a backup download.
     */
    String filePath;
    String fileName;
    String filePath1;
    String fileName1;
    /**
     * Filled only if the catalogue has an entry of the backup type; they stay null otherwise.
     */
    String backupFilePath;
    String backupFileName;
    String backupFilePath1;
    String backupFileName1;
    /**
     * 0 before any upgrade, 1 while the main package is sent, -1 while the backup package is sent;
     * the retry dialog and the "download ok" branch read it to choose the next call.
     */
    int upgradeModel = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submenu item is always shown in the toolbar; its click asks for confirmation, and
        // only the OK button starts backUp.
        SubMenu sub = menu.addSubMenu(getString(R.string.title_restore_factory));
        sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sub.getItem().setOnMenuItemClickListener(item -> {
            DialogUtil.showCommonOkCancelAlertDialog(
                    UpgradeActivity.this,
                    getString(R.string.tip),
                    getString(R.string.tip_restore_factory),
                    (dialog, which) -> {
                        dialog.dismiss();
                        backUp();
                    },
                    (dialog, which) -> {
                    }
            );
            // Returning false leaves the click unconsumed, so it also reaches
            // onOptionsItemSelected, which acts only on the home id.
            return false;
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void initView() {
        toolbar.setTitle(getString(R.string.upgrade));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The loading dialog stays up until the download completes or fails, or the timeout runs
        // after 10 * 1000 = 10000 ms.
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.tip_loading_list));
        handler = new Handler();
        handler.postDelayed(timeout, 10 * 1000);
        // mkdirs covers the case where the cache directory does not exist yet, so the download has
        // a target folder.
        path = getApplicationContext().getCacheDir().getAbsolutePath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The catalogue is saved under a fixed file name so that onDownloadComplete can reopen it
        // from path.
        AndroidNetworking.download("http://www.firmware-host.example/download/FHW500//FHW-500_firmware.xml",
                path, "FHW-500_firmware.xml")
                .setTag("download")
                .setPriority(Priority.HIGH)
                .build()
                .setAnalyticsListener((timeTakenInMillis, bytesSent, bytesReceived, isFromCache) -> {
                })
                .setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Cancelling the pending timeout first keeps its failure toast from
                        // appearing after a successful load.
                        handler.removeCallbacks(timeout);
                        TipDialogUtil.getInstance().dismiss();
                        // Clearing before parsing makes a repeated completion replace the rows
                        // rather than append to them.
                        dataList.clear();
                        File file = new File(path + "/FHW-500_firmware.xml");
                        try {
                            List<FirmwareInfo> firmwareList = PullXMLReader.readFirmwareXML(new FileInputStream(file));
                            if (firmwareList != null) {
                                for (FirmwareInfo firmwareInfo : firmwareList) {
                                    // Main-type entries become rows; a backup-type entry is not
                                    // shown and only supplies the backup paths, with the last such
                                    // entry winning. Entries of any other type are dropped.
                                    if ("FHW-500".equals(firmwareInfo.getType())) {
                                        dataList.add(firmwareInfo);
                                    } else if ("FHW-500-backup".equals(firmwareInfo.getType())) {
                                        backupFilePath = "http://www.firmware-host.example/download/FHW500/" + firmwareInfo.getUrl();
                                        backupFileName = getFileName(backupFilePath);
                                        backupFilePath1 = "http://www.firmware-host.example/download/FHW500/" + firmwareInfo.getUrl1();
                                        backupFileName1 = getFileName(backupFilePath1);
                                    }
                                }
                                // Only reached when parsing returned a list; a null result leaves
                                // the list empty.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (FileNotFoundException e) {
                            // If the file cannot be opened, the list stays empty; the loading
                            // dialog has already been dismissed above.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        TipDialogUtil.getInstance().dismiss();
                        handler.removeCallbacks(timeout);
                        ToastUtil.getInstance().toastShowL(getString(R.string.tip_loading_fail));
                    }
                });
        // The adapter shares dataList; it calls downloadFile for rows whose check flag is false.
        adapter = new UpgradeDownloadAdapter(getApplicationContext(), dataList, new UpgradeDownloadAdapter.ClickCallBack() {
            @Override
            public void downloadFile(int position) {
                // The file name is the last "/" segment: url "a/b.bin" gives "b.bin", and "b.bin"
                // stays "b.bin".
                filePath = "http://www.firmware-host.example/download/FHW500/" + dataList.get(position).getUrl();
                if (dataList.get(position).getUrl().contains("/")) {
                    String[] temp = dataList.get(position).getUrl().split("/");
                    fileName = temp[temp.length - 1];
                } else {
                    fileName = dataList.get(position).getUrl();
                }

                filePath1 = "http://www.firmware-host.example/download/FHW500/" + dataList.get(position).getUrl1();
                if (dataList.get(position).getUrl1().contains("/")) {
                    String[] temp = dataList.get(position).getUrl1().split("/");
                    fileName1 = temp[temp.length - 1];
                } else {
                    fileName1 = dataList.get(position).getUrl1();
                }
                TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this, getString(R.string.tip_upgrade_start));
                // Results go to the shared callBack; upgradeModel is set to 1 right after the call
                // starts.
                OTDRUpgradeOperation.getInstance().upgrade(filePath, fileName, filePath1, fileName1, callBack);
                upgradeModel = 1;
            }

            @Override
            public void upgrade(int position) {

            }
        });
        lvList.setAdapter(adapter);
    }

    /**
     * Runs ten seconds after initView unless the download completes or fails first; it only closes
     * the dialog and shows the load-failure toast.
     */
    Runnable timeout = () -> {
        TipDialogUtil.getInstance().dismiss();
        ToastUtil.getInstance().toastShowL(getString(R.string.tip_loading_fail));
    };

    /**
     * Shared by every main and backup upgrade call, so retries and the chained step are all
     * handled here.
     */
    OTDRUpgradeOperation.UpgradeCallBack callBack = new OTDRUpgradeOperation.UpgradeCallBack() {
        @Override
        public void onResult(String s) {
            TipDialogUtil.getInstance().dismiss();
            // "error" is tested first, so a result containing both "error" and "download ok" takes
            // the error path.
            if (s.contains("error")) {
                // Sets upgradeModel to -1 and sends the backup package with this same callback, so
                // its later "download ok" comes back here and triggers the main package.
                if (s.contains("KP_")) {
                    TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this, getString(R.string.tip_download_backup));
                    upgradeModel = -1;
                    OTDRUpgradeOperation.getInstance().upgrade(backupFilePath, backupFileName, backupFilePath1, backupFileName1, callBack);
                } else {
                    // The raw result text is shown unless it mentions "download" or "power", which
                    // map to localized tips; "download" is tested first.
                    String tip = s;
                    if (s.contains("download")) {
                        tip = getString(R.string.tip_download_error);
                    } else if (s.contains("power")) {
                        tip = getString(R.string.tip_check_usb_sd);
                    }
                    DialogUtil.showCommonOkCancelAlertDialog(
                            UpgradeActivity.this,
                            getString(R.string.tip),
                            tip,
                            getString(R.string.tip_upgrade_again),
                            (dialog, i) -> {
                                dialog.dismiss();
                                // The retry repeats whichever package upgradeModel marks: -1
                                // resends the backup, and any other value resends the main
                                // package.
                                if (upgradeModel == -1) {
                                    TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this, getString(R.string.tip_download_backup));
                                    OTDRUpgradeOperation.getInstance().upgrade(backupFilePath, backupFileName, backupFilePath1, backupFileName1, callBack);
                                } else {
                                    TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this, getString(R.string.tip_download_new));
                                    OTDRUpgradeOperation.getInstance().upgrade(filePath, fileName, filePath1, fileName1, callBack);
                                }
                            },
                            (dialog, i) -> {
                                ToastUtil.getInstance().toastShowL(getString(R.string.tip_download_cancle));
                            }
                    );
                }
            } else if (s.contains("download ok")) {
                ToastUtil.getInstance().toastShowL(getString(R.string.tip_download_success));
                // After the backup (upgradeModel -1), the main package is sent next with
                // upgradeModel reset to 1; after the main package, Bluetooth is disconnected.
                if (upgradeModel < 0) {
                    TipDialogUtil.getInstance().tipShowLoading(UpgradeActivity.this, getString(R.string.tip_download_new));
                    upgradeModel = 1;
                    OTDRUpgradeOperation.getInstance().upgrade(filePath, fileName, filePath1, fileName1, callBack);
                } else {
                    BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
                }
            }
        }

        @Override
        public void onFail(int code, String tip) {
            TipDialogUtil.getInstance().dismiss();
            // Code 1 shows a timeout message and code 2 a Bluetooth failure; any other code only
            // closes the dialog.
            if (code == 1) {
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.tip_timeout));
            } else if (code == 2) {
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.tip_bluetooth_fail));
            }
        }

        @Override
        public void bluetoothDisconnect() {
            TipDialogUtil.getInstance().dismiss();
            TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getResources().getString(R.string.bluetooth_not_connect));
        }
    };

    private void backUp() {
        // Each call builds a fresh callback, and the retry button below calls backUp again, so
        // every attempt starts with its own loading dialog.
        TipDialogUtil.getInstance().tipShowLoading(this, getString(R.string.tip_start_backup));

        OTDRUpgradeOperation.getInstance().backUp(new OTDRUpgradeOperation.UpgradeCallBack() {
            @Override
            public void onResult(String s) {
                TipDialogUtil.getInstance().dismiss();
                // "error" is checked before "ok", so text containing both is treated as an error.
                if (s.contains("error")) {
                    String tip = s;
                    if (s.contains("download")) {
                        tip = getString(R.string.tip_download_error);
                    } else if (s.contains("power")) {
                        tip = getString(R.string.tip_check_usb_sd);
                    }
                    DialogUtil.showCommonOkCancelAlertDialog(
                            UpgradeActivity.this,
                            getString(R.string.tip),
                            tip,
                            getString(R.string.tip_upgrade_again),
                            (dialog, i) -> {
                                dialog.dismiss();
                                backUp();
                            },
                            (dialog, i) -> {
                                ToastUtil.getInstance().toastShowL(getString(R.string.tip_download_cancle));
                            }
                    );
                } else if (s.contains("ok")) {
                    // On success, the user is told to wait and Bluetooth is disconnected.
                    TipDialogUtil.getInstance().dismiss();
                    ToastUtil.getInstance().toastShowL(getString(R.string.tip_wait_upgrade));
                    BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
                }
            }

            @Override
            public void onFail(int code, String tip) {
                TipDialogUtil.getInstance().dismiss();
                if (code == 1) {
                    TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.tip_timeout));
                } else if (code == 2) {
                    TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getString(R.string.tip_bluetooth_fail));
                }
            }

            @Override
            public void bluetoothDisconnect() {
                TipDialogUtil.getInstance().dismiss();
                TipDialogUtil.getInstance().tipShowFail(UpgradeActivity.this, getResources().getString(R.string.bluetooth_not_connect));
            }
        });
    }

    // Returns the last segment of a "/"-separated path
    private String getFileName(String path) {
        // Example: "x/y/z.bin" splits into [x, y, z.bin] and returns "z.bin"; a path without "/"
        // is returned unchanged, and "x/y/" returns "y" because split drops trailing empty
        // strings.
        String fileName = path;
        if (path.contains("/")) {
            String[] temp = path.split("/");
            fileName = temp[temp.length - 1];
        }
        return fileName;
    }
}
