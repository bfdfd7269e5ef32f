/*
 * Runs the upgrade screen against FirmwareServer serving a temporary copy of the www folder under
 * stubs; the JVM's HTTP proxy settings point at the server's port, so plain-HTTP requests made
 * through java.net reach it. Tests wait on the paused main looper with waitFor and read rows,
 * dialogs and toasts through Robolectric shadows. Device answers are either fed straight into the
 * activity's callBack or come from a recording OTDRUpgradeOperation put in place of its static
 * instance.
 */
package com.brarero.otdr.module.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarero.otdr.R;
import com.brarero.otdr.model.upgrade.FirmwareInfo;
import com.brarero.otdr.xml.PullXMLReader;
import com.guangwei.sdk.bluetooth.BluetoothEngine;
import com.guangwei.sdk.otdr.OTDRUpgradeOperation;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import firmware.FirmwareServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    /**
     * Read straight from the source folder rather than the server copy, and only by the reader
     * test.
     */
    private static final Path LIST = Paths.get("stubs/firmware-server/www/download/FHW500/FHW-500_firmware.xml");
    private static HttpServer server;

    /** The firmware server stand-in on a copy of its folder that lacks one file of the V2.1 entry. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Files.walk lists each directory before its contents, so copying a directory first
        // creates it empty and its files then land inside; skip(1) drops the root, which already
        // exists as the temp folder.
        Path www = Paths.get("stubs/firmware-server/www"), copy = Files.createTempDirectory("www");
        try (Stream<Path> files = Files.walk(www).skip(1)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(www.relativize(file).toString()));
            }
        }
        // Removing the V2.1 FPGA file makes that entry's download fail, which
        // aMissingFileOffersToUpgradeAgain relies on.
        Files.delete(copy.resolve("download/FHW500/V2.1/FHW500_FPGA_V2.1.bin"));
        // Port 0 lets the system choose a free port, which is read back below.
        server = FirmwareServer.start(copy, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Set for the whole JVM, these send every plain-HTTP request to this server whatever host
        // it names.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of about 10 ms, roughly five seconds; idling first lets callbacks
        // posted from background threads run before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static UpgradeActivity openWithList() throws InterruptedException {
        UpgradeActivity activity = Robolectric.setupActivity(UpgradeActivity.class);
        // The list arrives from the server asynchronously, so the test waits for the adapter to
        // fill.
        waitFor(() -> activity.lvList.getAdapter().getCount() > 0);
        return activity;
    }

    private static View row(UpgradeActivity activity, int position) {
        // Passing null for the view to reuse makes the adapter build the row from scratch.
        return activity.lvList.getAdapter().getView(position, null, activity.lvList);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage().toString() : null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheFirmwareAndUpgradesOne() throws Exception {
        UpgradeActivity activity = openWithList();
        // Two entries are listed: the first shows its log with the escaped newline turned into a
        // line break, the second has its log hidden.
        assertEquals(2, activity.lvList.getAdapter().getCount());
        View first = row(activity, 0), second = row(activity, 1);
        assertEquals("FHO-1500 firmware V2.1", text(first, R.id.tv_name));
        assertEquals("Corrects event distances\nAdds the real-time test", text(first, R.id.tv_log));
        assertEquals("Upgrade", text(first, R.id.btn_download));
        assertEquals("FHO-1500 firmware V2.0", text(second, R.id.tv_name));
        assertEquals(View.GONE, second.findViewById(R.id.tv_log).getVisibility());
        assertEquals("Download", text(second, R.id.btn_download));

        // Download on the second row shows a spinner, then ends in the success toast with the
        // spinner gone and no Bluetooth connection.
        second.findViewById(R.id.btn_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> activity.getString(R.string.tip_download_success).equals(toast()));
        assertFalse(BluetoothEngine.getBluetoothEngine().isConnected());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The toolbar's home item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void aMissingFileOffersToUpgradeAgain() throws Exception {
        UpgradeActivity activity = openWithList();
        View first = row(activity, 0);
        assertEquals("FHO-1500 固件 V2.1", text(first, R.id.tv_name));
        // The V2.1 row needs the deleted FPGA file, so its download fails and the error dialog
        // offers to upgrade again.
        first.findViewById(R.id.btn_download).performClick();
        waitFor(() -> activity.getString(R.string.tip_download_error).equals(latestMessage()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tip_upgrade_again), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Declining that offer shows the cancel toast.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tip_download_cancle), toast());

        // With Bluetooth disconnected the same click ends in the not-connected message.
        BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        first.findViewById(R.id.btn_download).performClick();
        waitFor(() -> activity.getString(R.string.bluetooth_not_connect).equals(latestMessage()));
    }

    @Test
    public void restoreFactoryAsksThenBacksUp() throws Exception {
        UpgradeActivity activity = openWithList();
        Menu menu = activity.toolbar.getMenu();
        assertEquals(activity.getString(R.string.title_restore_factory), menu.getItem(0).getTitle().toString());
        // Menu item 0 asks for confirmation before restoring the factory firmware.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(activity.getString(R.string.tip_restore_factory), latestMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming leads to the wait-for-upgrade toast, after which Bluetooth is not connected.
        waitFor(() -> activity.getString(R.string.tip_wait_upgrade).equals(toast()));
        assertFalse(BluetoothEngine.getBluetoothEngine().isConnected());
    }

    @Test
    public void aFailedBackupIsRetriedAsABackup() throws Exception {
        List<String> calls = new ArrayList<>();
        // Swaps the SDK's singleton for a recorder whose backUp answers power error at once and
        // whose upgrade only records the call.
        ReflectionHelpers.setStaticField(OTDRUpgradeOperation.class, "instance", new OTDRUpgradeOperation() {
            @Override
            public void upgrade(String url, String name, String url1, String name1, UpgradeCallBack callBack) {
                calls.add("upgrade");
            }

            @Override
            public void backUp(UpgradeCallBack callBack) {
                calls.add("backUp");
                callBack.onResult("power error");
            }
        });
        try {
            UpgradeActivity activity = openWithList();
            Menu menu = activity.toolbar.getMenu();
            menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A power error answer to the backup shows the tip_check_usb_sd message.
            assertEquals(activity.getString(R.string.tip_check_usb_sd), latestMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming that message runs backUp again rather than upgrade.
            assertEquals(Arrays.asList("backUp", "backUp"), calls);
        } finally {
            // Clears the recorder so later tests don't reach it.
            ReflectionHelpers.setStaticField(OTDRUpgradeOperation.class, "instance", null);
        }
    }

    @Test
    public void noServerToastsTheLoadingFailure() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 and closing the socket yields a port with nothing listening, so
        // connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            UpgradeActivity activity = Robolectric.setupActivity(UpgradeActivity.class);
            waitFor(() -> activity.getString(R.string.tip_loading_fail).equals(toast()));
            assertEquals(0, activity.lvList.getAdapter().getCount());
        } finally {
            // Restores the server's port for the other tests.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void eachAnswerOfTheDeviceIsHandled() throws Exception {
        UpgradeActivity activity = openWithList();
        // Calling the activity's callBack directly feeds device answers without any SDK call.
        activity.callBack.onResult("power error");
        assertEquals(activity.getString(R.string.tip_check_usb_sd), latestMessage());
        // Fail code 1 maps to the timeout message and 2 to the Bluetooth failure.
        activity.callBack.onFail(1, "");
        assertEquals(activity.getString(R.string.tip_timeout), latestMessage());
        activity.callBack.onFail(2, "");
        assertEquals(activity.getString(R.string.tip_bluetooth_fail), latestMessage());

        // A "KP_" error fetches the backup first, then the new firmware once the backup is in.
        BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        activity.callBack.onResult("KP_ error");
        // upgradeModel is -1 while the backup download runs and becomes 1 once download ok
        // arrives.
        assertEquals(-1, activity.upgradeModel);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        activity.callBack.onResult("download ok");
        assertEquals(1, activity.upgradeModel);
        assertEquals(activity.getString(R.string.tip_download_success), toast());
        // Since Bluetooth was disconnected above, the step after the download ends in the
        // not-connected message.
        waitFor(() -> activity.getString(R.string.bluetooth_not_connect).equals(latestMessage()));
    }

    @Test
    public void readerReadsEachEntryAndRejectsOtherText() throws Exception {
        List<FirmwareInfo> list = PullXMLReader.readFirmwareXML(new FileInputStream(LIST.toFile()));
        // All three entries come back in file order, the backup entry last.
        assertEquals(3, list.size());
        FirmwareInfo first = list.get(0), backup = list.get(2);
        assertEquals("FHW-500", first.getType());
        assertEquals("FHW-500 固件 V2.1", first.getName());
        assertEquals("FHW-500 firmware V2.1", first.getNameEn());
        // The escaped newline stays as a backslash and n, since the reader doesn't interpret text.
        assertEquals("修正事件距离\\n新增实时测试", first.getLog());
        assertEquals("Corrects event distances\\nAdds the real-time test", first.getLogEn());
        assertEquals("V2.1/FHW500_APP_V2.1.bin", first.getUrl());
        assertEquals("V2.1/FHW500_FPGA_V2.1.bin", first.getUrl1());
        assertEquals("FHW-500-backup", backup.getType());
        // An empty element reads as an empty string, not null.
        assertEquals("", backup.getLog());
        // Text that isn't XML gives null rather than an exception.
        assertNull(PullXMLReader.readFirmwareXML(new ByteArrayInputStream("not a list".getBytes())));
    }
}
