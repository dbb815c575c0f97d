/*
 * Carries app update info: a status code, the latest release version and the time left before an
 * update is enforced.
 */
package com.valnoro.common.model;

import com.valnoro.common.utility.Log;

import org.json.JSONObject;

public class ZVersionInfo extends JsonObj {

    private int versionUpdateStatus;

    /**
     * Version of the latest release
     */
    private String latestVersion;

    /**
     * Time left to enforce update
     */
    private long timeLeftToUpdate;

    public ZVersionInfo(int versionUpdateStatus, String latestVersion, String timeLeftToUpdate) {
        // Marked non-empty directly, since this constructor has no JSON to judge by.
        this.isEmpty = false;
        this.versionUpdateStatus = versionUpdateStatus;
        this.latestVersion = latestVersion;
        try {
            // A null or non-numeric string such as "abc" throws NumberFormatException, which
            // leaves 0 and logs the message.
            this.timeLeftToUpdate = Long.valueOf(timeLeftToUpdate);
        } catch (NumberFormatException e) {
            this.timeLeftToUpdate = 0;
            Log.e(e.getMessage() + " At ZVersionInfo(...)");
        }
    }

    /**
     * Only JsonObj reads the JSON here; the three fields keep defaults 0 and null.
     */
    public ZVersionInfo(JSONObject json) {
        super(json);
    }

    public int getVersionUpdateStatus() {
        return versionUpdateStatus;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public long getTimeLeftToUpdate() {
        return timeLeftToUpdate;
    }
}
