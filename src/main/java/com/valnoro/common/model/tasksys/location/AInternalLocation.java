/*
 * Holds an internal location (name, building, floor, identifier) that is either read from JSON or
 * built directly, and renders it as a two-line address. The JSON constructor gives every string
 * field an empty default and derives a missing contextHash, so getFormattedAddress can test each
 * part with isEmpty. The deprecated constructor turns an integer floor into the "#NN" form that
 * getFormattedAddress recognises.
 */
package com.valnoro.common.model.tasksys.location;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;


import org.json.JSONObject;

public class AInternalLocation extends JsonObj {
    private String name;
    private String building;
    private String floor;

    private String contextHash;
    private String locationIdentifier;
    private boolean useAsMainLocation;

    @Deprecated
    public AInternalLocation(String ch, String li, String n, String b, int f, boolean asMain) {
        this.contextHash = ch;
        this.locationIdentifier = li;
        this.name = n;
        this.building = b;
        // Pads single-digit floors to two digits behind a "#": 3 becomes "#03", and 12 becomes
        // "#12".
        this.floor = "#" + ((f < 10) ? "0" + f : f);
        this.useAsMainLocation = asMain;
    }

    public AInternalLocation(JSONObject json) {
        super(json);

        // Fields are read only when the base class does not mark the object empty; otherwise they
        // stay null.
        if (!this.isEmpty) {
            this.name = AJSONObject.optString(json, "name", "");

            this.contextHash = AJSONObject.optString(json, "contextHash", "");
            this.locationIdentifier = AJSONObject.optString(json, "locationIdentifier", "");
            this.building = AJSONObject.optString(json, "building", "");
            this.floor = AJSONObject.optString(json, "floor", "");
            this.useAsMainLocation = json.optBoolean("useAsMainLocation");

            // A missing contextHash falls back to one derived from the name.
            if (contextHash.isEmpty()) {
                contextHash = String.valueOf(this.name.hashCode());
            }

            // Missing building and floor stay empty, so getFormattedAddress leaves them out.
        }
    }

    /**
     * Puts the name on the first line and building, floor and identifier on a second. For example,
     * name "Lab", building "B", floor "#03" and identifier "7" give "Lab\nB #03-7". A floor stored
     * as "3" gets its own " #" prefix.
     */
    public String getFormattedAddress() {
        StringBuilder builder = new StringBuilder();

        if (!name.isEmpty()) builder.append(name);

        if (!building.isEmpty() || !floor.isEmpty() || !locationIdentifier.isEmpty()) {
            builder.append("\n");

            if (!building.isEmpty()) builder.append(building);
            if (!floor.isEmpty()) builder.append(floor.startsWith("#") ? " " : " #").append(floor);
            if (!locationIdentifier.isEmpty()) builder.append("-").append(locationIdentifier);
        }

        return builder.toString();
    }

    public String getName() {
        return name;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getContextHash() {
        return contextHash;
    }

    public boolean isUseAsMainLocation() {
        return useAsMainLocation;
    }
}
