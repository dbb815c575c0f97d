/*
 * Wraps the vendor ScanManager as a ScannerDevice. The constructor switches scan output to
 * broadcast mode and builds a receiver that passes each non-empty barcode_string extra to
 * notifyScanReceivedInThread. It then records whether openScanner() succeeded as the connected
 * state. refreshConfig reapplies the output mode and re-reads the scanner state, and release
 * closes the scanner. isUrovoDevice is a static check that can run before any instance exists.
 */
package com.valnoro.common.scanner.device.urovo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.device.DeviceManager;
import android.device.ScanManager;

import com.valnoro.common.scanner.ScannerDevice;
import com.valnoro.common.utility.Log;

public class UrovoScannerDevice extends ScannerDevice {

    /**
     * True only when the device id from DeviceManager equals serialNumber. Any RuntimeException
     * from the vendor manager, or its class missing on other devices, is logged and gives false.
     */
    public static boolean isUrovoDevice(String serialNumber) {
        try {
            DeviceManager manager = new DeviceManager();
            return manager.getDeviceId().equals(serialNumber);
        } catch (RuntimeException | NoClassDefFoundError e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At isUrovoDevice(...) of UrovoScannerDevice");
        }
        return false;
    }

    /**
     * Created once in the constructor and handed out by getReceiver(); onReceive reads the
     * barcode_string extra without checking the intent action.
     */
    private BroadcastReceiver mScanReceiver;

    /**
     * Built as part of instance creation, before the constructor body switches its output mode and
     * opens it.
     */
    private ScanManager mScanManager = new ScanManager();

    public UrovoScannerDevice(String serialNumber) {
        super(serialNumber);

        // output mode 0: deliver scans as broadcast intents
        mScanManager.switchOutputMode(0);

        mScanReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("barcode_string");
                Log.d("Urovo result: " + result);
                if (result != null && result.length() > 0) {
                    notifyScanReceivedInThread(result);
                }
            }
        };

        // The boolean from openScanner() becomes the connected state, so an open that returns
        // false leaves the device reported as disconnected.
        setConnected(mScanManager.openScanner());
    }

    @Override
    public void refreshConfig(Context context) {
        super.refreshConfig(context);
        // The output mode is reapplied on every refresh, and the connected state is re-read from
        // the scanner without reopening it.
        mScanManager.switchOutputMode(0);
        setConnected(mScanManager.getScannerState());
    }

    @Override
    public String getAction() {
        return "android.intent.ACTION_DECODE_DATA";
    }

    @Override
    public BroadcastReceiver getReceiver() {
        return mScanReceiver;
    }

    @Override
    public void release(Context context) {
        mScanManager.closeScanner();
    }

    /**
     * Shows no settings screen; it only reopens the scanner when its state reports closed, and
     * updates the connected state from that attempt.
     */
    @Override
    public void showScannerSettings(Activity activity) throws ActivityNotFoundException {
        if (!mScanManager.getScannerState()) {
            setConnected(mScanManager.openScanner());
        }
    }
}
