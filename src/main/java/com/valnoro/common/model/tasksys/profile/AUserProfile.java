/*
 * Parses a user profile, including its nested locale, operator network and plugin list, and keeps
 * the raw JSON string until clearModelData drops it. Plugins are filtered during construction, and
 * the lookup methods scan them in array order, so the first match wins. getTaskActionUserDetails
 * turns the profile back into a small JSON object for task actions and renames primaryPhone to
 * "phoneNumber".
 */
package com.valnoro.common.model.tasksys.profile;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.network.AOperatorNetwork;
import com.valnoro.common.model.tasksys.profile.plugins.APlugin;
import com.valnoro.common.model.user.AUserLocale;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AUserProfile extends JsonObj {
    public String id;
    public String name;
    public String primaryPhone;
    public String primaryEmail;
    public AOperatorNetwork operatorNetwork;
    public int timeZoneOffset;
    public String photoUri;
    public Date updatedAt;

    public AUserLocale locale;

    /**
     * The list is final and created with the object, so the lookup methods still work, finding
     * nothing, even for an empty profile.
     */
    private final List<APlugin> plugins = new ArrayList<>();
    private String modelData;

    public AUserProfile(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.modelData = json.toString();

            this.id = AJSONObject.optString(json, "id", "");
            this.name = AJSONObject.optString(json, "name", "");
            this.primaryEmail = AJSONObject.optString(json, "primaryEmail", "");
            this.primaryPhone = AJSONObject.optString(json, "primaryPhone", "");

            this.timeZoneOffset = AJSONObject.optInt(json, "timeZoneOffset");
            // Read from "profileImage", the same key that getTaskActionUserDetails writes it back
            // under.
            this.photoUri = AJSONObject.optString(json, "profileImage");
            this.updatedAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(json, "updatedAt"));
            this.locale = new AUserLocale(AJSONObject.optJSONObject(json, "locale"));

            this.operatorNetwork = new AOperatorNetwork(AJSONObject.optJSONObject(json, "operatorNetwork"));

            JSONArray pluginsContainer = AJSONObject.optJSONArray(json, "plugins");
            if (pluginsContainer != null) {
                for (int i = 0; i < pluginsContainer.length(); i++) {
                    APlugin plugin = new APlugin(pluginsContainer.optJSONObject(i));

                    // Entries whose isEmpty() reports true are dropped, so the lookups only see
                    // parsed plugins.
                    if (!plugin.isEmpty()) {
                        plugins.add(plugin);
                    }
                }
            }
        }
    }

    /**
     * putOpt skips null values, so fields left null in an empty profile are simply missing from
     * the result. If a put fails, the error is logged and the partly filled object is still
     * returned.
     */
    public JSONObject getTaskActionUserDetails() {
        JSONObject u = new JSONObject();

        try {
            u.putOpt("id", this.id);
            u.putOpt("name", this.name);
            u.putOpt("phoneNumber", this.primaryPhone);
            u.putOpt("profileImage", this.photoUri);
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage() + " at AUserDetail getTaskActionUserDetails() Module!!");
            e.printStackTrace();
        }

        return u;
    }

    /**
     * Returns the first plugin of type 1 or 2. When there is none, the failure is carried inside
     * the TryGetObject as a NullPointerException instead of being thrown.
     */
    public TryGetObject<APlugin> tryGetSelectedPlugin() {
        for (APlugin plg :
                plugins) {

            // Only plugin types 1 and 2 are compatible
            if(plg.getType() == 1 ||
                    plg.getType() == 2) {

                return new TryGetObject<>(plg);
            }
        }

        return new TryGetObject<>(new NullPointerException("Unable to find a compatible plugin"));
    }

    /**
     * Returns the license key of the first plugin whose type equals pluginType, or an empty string
     * when no plugin matches.
     */
    public String getPluginLicenseKey(int pluginType) {
        for (APlugin plg :
                plugins) {

            if(plg.getType() == pluginType)
                return plg.getLicenseKey();
        }

        return "";
    }

    public void clearModelData() {
        this.modelData = null;
    }

    public boolean haveModelData() {
        return (this.modelData != null);
    }

    public String getModelData() {
        return modelData;
    }
}
