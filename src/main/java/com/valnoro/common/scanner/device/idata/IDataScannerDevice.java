/*
 * Drives a built-in scanner that delivers barcodes by broadcast and reports its on/off state
 * through a bound remote service. The constructor sets the scanner's output mode, builds a
 * receiver for scan-result broadcasts, starts binding the service and checks whether the scan
 * service process is running. One flag records the running service and another records the scanner
 * state read over the binder; each refresh of either flag recomputes the connected state.
 * showScannerSettings starts the service or asks by broadcast for scanning to be enabled, then
 * re-reads the state.
 */
package com.valnoro.common.scanner.device.idata;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.android.aidl.ScannerAPI;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.SystemPropertiesX;
import com.valnoro.common.scanner.ScannerDevice;
import com.valnoro.common.utility.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IDataScannerDevice extends ScannerDevice {
    private static final String TAG = "ash_idata";
    private ScannerInterface scanner;
    private BroadcastReceiver scanReceiver;
    private IDataServiceManager scanServiceManager;
    private boolean mIScanEnabled;
    private boolean mBarcodeScanAllowed;

    public static boolean isIDataDevice() {
        String test = SystemPropertiesX.get("persist.idata.app.code", "");
        return test.equals("www.idatachina.com");
    }

    /**
     * True only when the device-code system property equals the given identifier exactly.
     */
    public static boolean isIDataDevice(String idataDeviceCode) {
        String test = SystemPropertiesX.get("persist.idata.device.code", "");
        return test.equals(idataDeviceCode);
    }

    public IDataScannerDevice(String identifier, Context context) {
        super(identifier);

        scanner = new ScannerInterface(context);
        scanner.setOutputMode(1);

        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only intents matching getAction are handled, and null or empty values are
                // dropped before notifyScanReceivedInThread is called.
                if (intent.getAction().equals(getAction())) {
                    String barcode = intent.getStringExtra("value");
                    if (barcode != null && barcode.length() > 0) {
                        notifyScanReceivedInThread(barcode);
                    }
                }
            }
        };

        scanServiceManager = new IDataServiceManager();
        Intent serviceIntent = new Intent("native_device_service");
        serviceIntent.setPackage("com.android.auto.iscan");
        // All three binder callbacks re-read the scanner state, so mBarcodeScanAllowed follows
        // every connect, disconnect or bind failure.
        scanServiceManager.bind(ApplicationContext.createInstance(context).getContext(), serviceIntent, new IDataServiceManager.BinderListener() {
            @Override
            public void onError() {
                Log.d(TAG, "On Service Error");
                updateBarcodeScanAllowedStatus();
            }

            @Override
            public void onServiceConnected() {
                Log.d(TAG, "On Service Connected");
                updateBarcodeScanAllowedStatus();
            }

            @Override
            public void onServiceDisconnected() {
                Log.d(TAG, "On Service Disconnected");
                updateBarcodeScanAllowedStatus();
            }
        });

        // The running-service check runs now. The scanner-state check waits for a binder callback,
        // because binding completes asynchronously.
        updateIScanEnableStatus(context);
    }

    private void updateIScanEnableStatus(Context context) {
        boolean isEnabled = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks through at most 40 running services for the scan service class, stores the result
        // and then recomputes the connection state.
        List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(40);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().toString().equals("com.android.auto.iscan.ScannerServices")) {
                isEnabled = true;
                break;
            }
        }
        mIScanEnabled = isEnabled;
        Log.d(TAG, "updateIScanEnableStatus: " + mIScanEnabled);
        updateConnectionStatus();
    }

    /**
     * Reads the scanner state only while bound. An unbound service, a null interface or a
     * RemoteException all leave it false, so the device counts as disconnected.
     */
    private void updateBarcodeScanAllowedStatus() {
        boolean isAllowed = false;
        if (scanServiceManager.isBind()) {
            try {
                Log.d(TAG, "Scan Service is binded");
                ScannerAPI scanAPI = scanServiceManager.getScan();
                if (scanAPI != null) {
                    Log.d(TAG, "Scan status is not null");
                    isAllowed = scanAPI.getScannerState();
                    Log.d(TAG, "Scan allowed status: " + isAllowed);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.d(TAG, e.getMessage() + " At updateBarcodeScanAllowedStatus() of IDataScannerDevice");
            }
        }
        mBarcodeScanAllowed = isAllowed;
        Log.d(TAG, "updateBarcodeScanAllowedStatus: " + mBarcodeScanAllowed);
        updateConnectionStatus();
    }

    /**
     * Example: the service process is not seen but the binding is up and the scanner is on, which
     * gives connected. With the scanner off, the result is disconnected whatever the service
     * state.
     */
    private void updateConnectionStatus() {
        // Since Android 8 the running-services list holds only the app's own services, so a bound
        // iScan service also shows that iScan runs.
        setConnected((mIScanEnabled || scanServiceManager.isBind()) && mBarcodeScanAllowed);
    }

    @Override
    public void refreshConfig(Context context) {
        // Runs the base refresh first, then re-reads both flags, and each re-read recomputes the
        // connection state.
        super.refreshConfig(context);
        updateIScanEnableStatus(context);
        updateBarcodeScanAllowedStatus();
    }

    @Override
    public String getAction() {
        return "android.intent.action.SCANRESULT";
    }

    @Override
    public BroadcastReceiver getReceiver() {
        return scanReceiver;
    }

    @Override
    public void release(Context context) {
        scanner.resultScan();
        // IDataServiceManager.unbind acts only while bound, so releasing an unbound device skips
        // unbindService.
        scanServiceManager.unbind(ApplicationContext.createInstance(context).getContext());
    }

    @Override
    public void showScannerSettings(Activity activity) throws ActivityNotFoundException {
        // If not have scan service, open device manager to open it
        if (!mIScanEnabled && !scanServiceManager.isBind()) {
            // Opens the service starter activity in a new task, then re-checks running services at
            // once. The service may not be up yet, so a later refreshConfig can be needed.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.android.auto.iscan", "com.android.auto.iscan.activity.StartServicesActivity"));
            intent.setAction("android.intent.action.VIEW");
            activity.startActivity(intent);
            updateIScanEnableStatus(activity);
        }
        if (!mBarcodeScanAllowed) {
            // Requests scanning by broadcast, then re-reads the state on a one-shot timer 1000 ms
            // later.
            Intent barcodeScanIntent = new Intent("android.intent.action.BARCODESCAN");
            barcodeScanIntent.putExtra("android.intent.action.BARCODESCAN", true);
            activity.sendBroadcast(barcodeScanIntent);
            final Timer timerWait = new Timer();
            TimerTask taskWait = new TimerTask() {
                @Override
                public void run() {
                    try {
                        updateBarcodeScanAllowedStatus();
                    } finally {
                        // Cancelling in finally ends the timer thread even if the update throws,
                        // so each call leaves no timer running.
                        timerWait.cancel();
                    }
                }
            };
            timerWait.schedule(taskWait, 1000);
        }
    }
}
