/*
 * Uses the EMDK library to act as a ScannerDevice. Construction requests an EMDKManager
 * asynchronously. When it opens, the profile manager is fetched, refreshConfig applies the
 * DataCaptureBroadcastIntentProfile profile, and the device is marked connected; onClosed marks it
 * disconnected. Scans arrive as broadcasts with this class's action, and the receiver forwards
 * non-empty scanner data to notifyScanReceivedInThread. release frees the EMDK manager if one was
 * obtained.
 */
package com.valnoro.common.scanner.device.zebra;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.valnoro.common.scanner.ScannerDevice;
import com.valnoro.common.utility.Log;

public class ZebraScannerDevice extends ScannerDevice {

    /**
     * Compares against the device model name, not a serial. For example, a Build.MODEL of "TC25"
     * matches ZebraDeviceIdentifiers.TC25.
     */
    public static boolean isZebraScannerDevice(Context context, String serialNumber) {
        return Build.MODEL.equals(serialNumber);
    }

    private BroadcastReceiver mScanReceiver;

    /**
     * This field and mProfileManager stay null until the listener's onOpened fires, so release()
     * and the profile step in refreshConfig() do nothing before then.
     */
    private EMDKManager mEMDKManager;

    private ProfileManager mProfileManager;

    public ZebraScannerDevice(String serialNumber, Context context) {
        super(serialNumber);

        setupConfig(context);
    }

    /**
     * getEMDKManager returns at once; the manager itself arrives later through onOpened, which is
     * where the profile is applied and the device is marked connected.
     */
    private void setupConfig(Context context) {

        // get the EMDKManager object.
        EMDKResults results = EMDKManager.getEMDKManager(context,
                new EMDKManager.EMDKListener() {

                    @Override
                    public void onOpened(EMDKManager emdkManager) {
                        mEMDKManager = emdkManager;
                        mProfileManager = (ProfileManager) mEMDKManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);

                        // Runs only after mProfileManager has been set, because refreshConfig
                        // skips all profile work while that field is null.
                        refreshConfig(context);

                        setConnected(true);
                    }

                    @Override
                    public void onClosed() {
                        Log.d("ZEBRA SCANNER DEVICE CLOSED!!!");
                        setConnected(false);
                    }
                }
        );

        // Check the return status of getEMDKManager
        if (results.statusCode == EMDKResults.STATUS_CODE.FAILURE) { // Failed to initialize EMDKManager instance.
            // A failure is only logged: the receiver below is still created, and the connected
            // state is not changed here.
            Log.e("Failed to initialize EMDKManager instance");
        }

        if (mScanReceiver == null) {
            mScanReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Three checks in turn: the action equals getAction(), the source extra equals
                    // "scanner" ignoring case, and the data is non-empty. For example, an intent
                    // from any other source is dropped even when it carries data.
                    if (intent.getAction().equals(getAction())) {
                        String source = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.source");
                        if ("scanner".equalsIgnoreCase(source)) {
                            String data = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string");
                            if (data != null && data.length() > 0) {
                                notifyScanReceivedInThread(data);
                            }
                        }
                    }
                }
            };
        }
    }

    @Override
    public BroadcastReceiver getReceiver() {
        return mScanReceiver;
    }

    @Override
    public void refreshConfig(Context context) {
        super.refreshConfig(context);

        // Skipped while the profile manager is missing or is still busy with an earlier request.
        if (mProfileManager != null && !mProfileManager.isPreviousRequestPending()) {
            try {
                Log.d("Refreshing Zebra Profile!!!");
                String[] feature = new String[1];
                // Each call adds one more listener; it only logs the asynchronous outcome of the
                // profile request, and no failure reaches the caller.
                mProfileManager.addDataListener(new ProfileManager.DataListener() {
                    @Override
                    public void onData(ProfileManager.ResultData resultData) {
                        EMDKResults results = resultData.getResult();
                        if (results.statusCode == EMDKResults.STATUS_CODE.FAILURE) {
                            Log.e("Profile Failed to set the profile: Status: " + results.getStatusString());
                        } else {
                            Log.d("Profile Status Code: " + results.statusCode + " String: " + results.getStatusString());
                        }
                    }
                });
                // Applies the named profile with the SET flag; the data listener above logs the
                // outcome when it arrives.
                mProfileManager.processProfileAsync("DataCaptureBroadcastIntentProfile", ProfileManager.PROFILE_FLAG.SET, feature);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At refreshConfig(...) of TSHomeActivity");
            }
        }
    }

    @Override
    public void release(Context context) {
        // Before onOpened has fired there is no manager, so this releases nothing.
        if (mEMDKManager != null) {
            mEMDKManager.release();
        }
    }

    /**
     * Has no effect for this device type.
     */
    @Override
    public void showScannerSettings(Activity activity) {

    }

    /**
     * onReceive also uses this value to reject intents that carry any other action.
     */
    @Override
    public String getAction() {
        return "com.valnoro.tasksys.RECVR";
    }
}
