/*
 * Stand-in for com.symbol.emdk.ProfileManager of Zebra's EMDK (not served; there is no Zebra
 * device here; the DataWedge profile itself lives on the device). processProfileAsync reports the
 * result of the request to the data listeners on the main thread; the request is pending until then.
 */
package com.symbol.emdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ProfileManager {

    public enum PROFILE_FLAG {
        SET
    }

    public interface DataListener {
        void onData(ResultData resultData);
    }

    public static class ResultData {
        private final EMDKResults result;

        ResultData(EMDKResults result) {
            this.result = result;
        }

        public EMDKResults getResult() {
            return result;
        }
    }

    private final List<DataListener> dataListeners = new ArrayList<>();

    private boolean requestPending;

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public boolean isPreviousRequestPending() {
        return requestPending;
    }

    public EMDKResults processProfileAsync(final String profileName, final PROFILE_FLAG profileFlag, String[] extraData) {
        requestPending = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            EMDKResults result;
            if (profileName == null || profileName.isEmpty()) {
                result = new EMDKResults(EMDKResults.STATUS_CODE.FAILURE, "Profile name missing");
            } else {
                result = new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS, profileFlag + " " + profileName);
            }
            requestPending = false;
            for (DataListener listener : new ArrayList<>(dataListeners)) {
                listener.onData(new ResultData(result));
            }
        });
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS, "Processing " + profileName);
    }
}
