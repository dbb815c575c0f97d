/*
 * Stand-in for com.symbol.emdk.EMDKManager of Zebra's EMDK (not served; there is no Zebra device
 * here). Like the EMDK service, it opens asynchronously on the main thread and then hands out its
 * ProfileManager; release() closes it. Scans themselves reach the app as DataWedge broadcast
 * intents, which a test sends in the device's place.
 */
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class EMDKManager {

    public enum FEATURE_TYPE {
        PROFILE
    }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private final EMDKListener listener;

    private ProfileManager profileManager;

    private boolean released;

    private EMDKManager(Context context, EMDKListener listener) {
        this.listener = listener;
        this.profileManager = new ProfileManager();
    }

    public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
        final EMDKManager manager = new EMDKManager(context, listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!manager.released) listener.onOpened(manager);
        });
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS, "SUCCESS");
    }

    public Object getInstance(FEATURE_TYPE featureType) {
        if (released) return null;
        switch (featureType) {
            case PROFILE:
                return profileManager;
        }
        return null;
    }

    public void release() {
        if (released) return;
        released = true;
        profileManager = null;
        listener.onClosed();
    }
}
