package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.ScanUi.played;
import static com.valnoro.tasksys.jobs.ScanUi.see;
import static com.valnoro.tasksys.jobs.ScanUi.shows;
import static com.valnoro.tasksys.jobs.ScanUi.tap;
import static com.valnoro.tasksys.jobs.ScanUi.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.android.aidl.ScannerAPI;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.UUID;

/**
 * Global search, scan dispatch, the Bluetooth serial scanner and the built-in hardware
 * scanners. Each test runs in its own sandbox (its own instrumentedPackages), so the app starts as
 * a new process.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * A scan matching several tasks opens the search on that code; the search finds a task by
     * its reference and choosing it opens its stop with the task shown.
     */
    @Test
    @Config(instrumentedPackages = "process.scan.search")
    public void globalSearch() throws Exception {
        ShadowBuild.setManufacturer("UROVO");
        ShadowBuild.setSerial("68241909913009");
        AppHost host = AppHost.withServer();
        host.server.changeTask("t-c1-3b", t -> {
            JsonObject parcel = new JsonObject();
            parcel.addProperty("type", 50);
            parcel.addProperty("title", "Parcel ID");
            parcel.addProperty("value", "PX-7103");
            JsonArray props = new JsonArray();
            props.add(parcel);
            t.add("customProperties", props);
        });
        host.launch();
        try {
            host.signIn("acme", "courier@acme.example", "courier123");
            tapText(host, "To do");
            tapText(host, "0 / 4");
            see(host, "Collect parcels for the morning route");
            DcJobsTest.scan(host, "PX-7103");
            see(host, "2 items found");
            see(host, "AWB-7103");
            see(host, "AWB-7104");
            ScanUi.search(host, "Jurong Gateway");
            see(host, "2 items found");
            ScanUi.search(host, "AWB-7101");
            see(host, "1 item found");
            tapText(host, "AWB-7101");
            see(host, "Lim Mei Ling");
            assertTrue(host.waitFor(() -> !shows(host, "1 item found"), 5000));
        } finally {
            host.stop();
        }
    }

    /**
     * A scan selects its item in an open wizard, a scan of one task opens its details, a code
     * not on the route is reported with sound and vibration, and a scan while the app is in the
     * background leaves a notification (in a channel, so Android 8+ shows it).
     */
    @Test
    @Config(instrumentedPackages = "process.scan.dispatch")
    public void scanDispatch() throws Exception {
        ShadowBuild.setManufacturer("UROVO");
        ShadowBuild.setSerial("68241909913009");
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            tapText(host, "Inbound Dock 1");
            tapText(host, "Ahmad Rahman");
            tapText(host, "Received");
            see(host, "Step 1 of 1");
            DcJobsTest.scan(host, "NW-000123");
            assertTrue("selected in the wizard", host.waitFor(() -> "1".equals(text(host, R.id.selected_count)), 5000));
            assertTrue(played(R.raw.item_selected));
            tap(host, R.id.cancel);
            tapText(host, "Yes");

            DcJobsTest.scan(host, "NW-000201");
            see(host, "NW-000201: Found");
            see(host, "OUT-4001");
            assertTrue(played(R.raw.select_action));
            Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
            assertEquals(0, shadowOf(vibrator).getMilliseconds());

            DcJobsTest.scan(host, "NW-999999");
            assertTrue(host.waitFor(() -> played(R.raw.item_not_belong_this_route), 5000));
            assertTrue("vibrates", shadowOf(vibrator).getMilliseconds() > 0);

            TSHomeActivity home = (TSHomeActivity) host.current();
            host.pressHome();
            home.onScanReceived("NW-000123");
            NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            // The tracking service's notification is listed beside the cue.
            String text = "Open the app to use the scanner";
            assertTrue(host.waitFor(() -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> text.equals(n.extras.getString(Notification.EXTRA_TEXT))), 5000));
            Notification cue = shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> text.equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
            assertNotNull("its channel exists", manager.getNotificationChannel(cue.getChannelId()));
        } finally {
            host.stop();
        }
    }

    /**
     * The header's Bluetooth row asks to turn Bluetooth on, then opens the selector with
     * bonded and found devices; the chosen
     * scanner connects, the header shows it, its codes open their task; it reconnects when the app
     * comes back, and Bluetooth turned off and on is noticed (the scanner reconnects).
     */
    @Test
    @Config(instrumentedPackages = "process.scan.bluetooth")
    public void bluetoothScanner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setAddress("00:11:22:33:44:55");
        BluetoothDevice scanner = device("AA:BB:CC:DD:EE:01", "Scanner A", BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(scanner));
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            see(host, "Inbound Dock 1");
            assertEquals("Bluetooth is off", ScanUi.text(host, R.id.bt_scan_status));
            // Any other device: no hardware scanner probed into the header.
            assertEquals(View.GONE, host.current().findViewById(R.id.hw_scan_content).getVisibility());
            host.current().findViewById(R.id.bt_scan_content).performClick();
            host.run(100);
            Intent prompt = host.outside.stream().filter(i -> BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction())).findFirst().get();
            shadowOf(adapter).setEnabled(true);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
            shadowOf(host.current()).receiveResult(prompt, Activity.RESULT_OK, null);
            see(host, "Scanner A");
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            see(host, "Searching for devices…");
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
                    device("AA:BB:CC:DD:EE:02", "Scanner B", BluetoothDevice.BOND_NONE)));
            see(host, "Scanner B");
            tapText(host, "Scanner A");
            connected(host);
            assertFalse("the selector closes", shows(host, "Scanner B"));
            feed(scanner, "NW-000123\r\n");
            see(host, "NW-000123: Found");
            see(host, "IN-3001");

            host.pressHome();
            freshSocket();
            host.reopen();
            connected(host);

            feed(scanner, null);
            assertTrue(host.waitFor(() -> ScanUi.text(host, R.id.bt_scan_status).endsWith("Disconnected"), 5000));
            shadowOf(adapter).setEnabled(false);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            assertTrue(host.waitFor(() -> "Bluetooth is off".equals(ScanUi.text(host, R.id.bt_scan_status)), 5000));
            freshSocket();
            shadowOf(adapter).setEnabled(true);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
            connected(host);
        } finally {
            host.stop();
        }
    }

    /**
     * Zebra TC25: EMDK opens and the header shows the scanner connected; a DataWedge scan opens
     * its task, and a broadcast without its source is ignored.
     */
    @Test
    @Config(instrumentedPackages = "process.scan.zebra")
    public void zebraScanner() throws Exception {
        ShadowBuild.setModel("TC25");
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            see(host, "Inbound Dock 1");
            assertTrue(host.waitFor(() -> "TC25\nConnected".equals(ScanUi.text(host, R.id.hw_scan_status)), 5000));
            Intent scan = new Intent("com.valnoro.tasksys.RECVR").putExtra("com.motorolasolutions.emdk.datawedge.data_string", "NW-000123");
            RuntimeEnvironment.getApplication().sendBroadcast(scan);
            host.run(300);
            assertFalse(shows(host, "NW-000123: Found"));
            RuntimeEnvironment.getApplication().sendBroadcast(scan.putExtra("com.motorolasolutions.emdk.datawedge.source", "scanner"));
            see(host, "NW-000123: Found");
            see(host, "IN-3001");
        } finally {
            host.stop();
        }
    }

    /**
     * iData: the iScan service is bound and the header shows the scanner connected; its scan
     * broadcast opens the task.
     */
    @Test
    @Config(instrumentedPackages = "process.scan.idata")
    public void iDataScanner() throws Exception {
        ShadowSystemProperties.override("persist.idata.device.code", "KB3A5V100");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("native_device_service").setPackage("com.android.auto.iscan"),
                new ComponentName("com.android.auto.iscan", "com.android.auto.iscan.ScannerServices"),
                new ScannerAPI.Stub() {
                    @Override
                    public boolean getScannerState() {
                        return true;
                    }
                });
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            see(host, "Inbound Dock 1");
            assertTrue(host.waitFor(() -> ScanUi.text(host, R.id.hw_scan_status).endsWith("\nConnected"), 5000));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "NW-000123"));
            see(host, "NW-000123: Found");
            see(host, "IN-3001");
        } finally {
            host.stop();
        }
    }

    private static BluetoothDevice device(String address, String name, int bondState) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /** The header's Bluetooth row reads "Connected" (after the device's name, where known). */
    private static void connected(AppHost host) {
        assertTrue("connected", host.waitFor(() -> ScanUi.text(host, R.id.bt_scan_status).matches("(.*\n)?Connected"), 5000));
    }

    /** The scanner sends these bytes over its serial link; null: the link drops. */
    private static void feed(BluetoothDevice scanner, String bytes) throws Exception {
        BluetoothSocket socket = scanner.createRfcommSocketToServiceRecord(SPP);
        if (bytes == null) {
            shadowOf(socket).getInputStreamFeeder().close();
        } else {
            shadowOf(socket).getInputStreamFeeder().write(bytes.getBytes());
        }
    }

    /** The next connection gets a new socket (the shadow keeps one for all). */
    private static void freshSocket() {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
    }

    private static String text(AppHost host, int id) {
        View view = ScanUi.view(host, id);
        return view == null ? null : String.valueOf(((TextView) view).getText());
    }
}
