/*
 * Reacts to connectivity broadcasts by comparing the current network state with the last state
 * stored in Preferences. It notifies the NetConnectivityManager singleton only when the two
 * differ. The new state is stored before notifying, so repeated broadcasts with an unchanged state
 * produce nothing.
 */
package com.valnoro.common.manager.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnoro.common.preferences.Preferences;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

public class NetConnectivityReciever extends BroadcastReceiver {

    public static final String TAG = "ash_NCR";

    private static final String LAST_NETWORK_STATUS = "last_network_status";

    @Override
    public void onReceive(Context context, Intent intent) {
        NetConnectivityManager netCMgr = NetConnectivityManager.getInstance();

        boolean isConnected = Utils.isNetworkConnected(context, false);

        // With no stored status, the last status is taken as the opposite of the current one, so
        // the first broadcast counts as a change and stores the state.
        boolean lastNetworkStatus = (isNetworkStatusExist(context)) ? getLastNetworkStatus(context) : !isConnected;

        Log.i(TAG, "Connectivity Status Last : " + lastNetworkStatus + " Curr : " + isConnected + " App Instance !!! " + netCMgr);
        // Inform only when the status changed; the new status is saved in preferences.
        if (isConnected != lastNetworkStatus) {
            setLastNetworkStatus(context, isConnected);

            // The state is saved even when the manager is null, so that change is never reported
            // later.
            if (netCMgr != null) {
                netCMgr.informNetworkConnectivityChanged(isConnected);
            }
        }
    }

    private boolean isNetworkStatusExist(Context context) {
        return new Preferences(context).contains(LAST_NETWORK_STATUS);
    }

    private boolean getLastNetworkStatus(Context context) {
        return new Preferences(context).getBoolean(LAST_NETWORK_STATUS);
    }

    private void setLastNetworkStatus(Context context, boolean isConnected) {
        Preferences preferences = new Preferences(context);
        preferences.setBoolean(LAST_NETWORK_STATUS, isConnected);
        preferences.commit();
    }
}
