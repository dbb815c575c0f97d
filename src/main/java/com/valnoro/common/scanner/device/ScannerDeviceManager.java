/*
 * Lazily creates one process-wide manager that, when constructed, probes in a fixed order for a
 * supported built-in scanner and keeps the first match. The remaining calls reach the device only
 * when one was found, so on unsupported hardware they do nothing or return false or null. Callers
 * register a receiver and listener per activity, undo this with unregisterReceiver, and call reset
 * to release the device and force a fresh probe on the next getInstance.
 */
package com.valnoro.common.scanner.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.IntentFilter;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.scanner.ScannerDevice;
import com.valnoro.common.scanner.device.idata.IDataDeviceIdentifiers;
import com.valnoro.common.scanner.device.idata.IDataScannerDevice;
import com.valnoro.common.scanner.device.urovo.UrovoScannerDevice;
import com.valnoro.common.scanner.device.zebra.ZebraScannerDevice;
import com.valnoro.common.utility.Log;

/**
 * A manager object to handle the scanner device of the phone.
 * Currently, the device is supposed to have only one.
 */
public class ScannerDeviceManager {
    /**
     * Created on the first getInstance call and cleared by reset, so the call after a reset probes
     * the hardware again.
     */
    private static ScannerDeviceManager ourInstance;

    public static ScannerDeviceManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ScannerDeviceManager();
        }
        return ourInstance;
    }

    private ScannerDevice scannerDevice;

    /**
     * Checks run in order and stop at the first hit. If none match, scannerDevice stays null and
     * every instance method skips the device.
     */
    private ScannerDeviceManager() {
        Context context = ApplicationManager.getInstacne().getApplicationContext();

        if (IDataScannerDevice.isIDataDevice(IDataDeviceIdentifiers.IDATA_50L)) {
            scannerDevice = new IDataScannerDevice(IDataDeviceIdentifiers.IDATA_50L, context);
        } else if (ZebraScannerDevice.isZebraScannerDevice(context, "TC25")) {
            scannerDevice = new ZebraScannerDevice("TC25", context);
        } else if (UrovoScannerDevice.isUrovoDevice("68241909913009")) {
            scannerDevice = new UrovoScannerDevice("68241909913009");
        }
    }

    public boolean isScannerDevice() {
        return scannerDevice != null;
    }

    public String getDeviceIdentifier() {
        if (isScannerDevice()) {
            return scannerDevice.getDeviceIdentifier();
        }
        return null;
    }

    public boolean isScannerConnected() {
        return isScannerDevice() && scannerDevice.isConnected();
    }

    public boolean registerReceiver(Activity activity, ScannerDevice.IScannerDeviceListener listener) {
        if (isScannerDevice()) {
            // The filter uses the device's own broadcast action, so this receiver only gets that
            // device's scan intents.
            activity.registerReceiver(scannerDevice.getReceiver(), new IntentFilter(scannerDevice.getAction()));
            scannerDevice.registerListener(listener);
            return true;
        }
        return false;
    }

    public boolean unregisterReceiver(Activity activity, ScannerDevice.IScannerDeviceListener listener) {
        if (isScannerDevice()) {
            // Unregistering a receiver that is not registered can throw, so the error is logged
            // and the listener is still removed.
            try {
                activity.unregisterReceiver(scannerDevice.getReceiver());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At unregisterReceiver(...) of ScannerDeviceManager");
            }
            scannerDevice.unregisterListener(listener);
            return true;
        }
        return false;
    }

    public void refreshConfig(Context context) {
        if (isScannerDevice()) {
            scannerDevice.refreshConfig(context);
        }
    }

    public void showScannerSettings(Activity activity) throws ActivityNotFoundException {
        if (isScannerDevice()) {
            scannerDevice.showScannerSettings(activity);
        }
    }

    /**
     * Releases the device with the given context before dropping the instance, so the next
     * getInstance builds and probes a new one.
     */
    public static void reset(Context context) {
        if (ourInstance != null) {
            if (ourInstance.isScannerDevice()) {
                ourInstance.scannerDevice.release(context);
            }
            ourInstance = null;
        }
    }
}
