/*
 * Builds an enterprise profile from JSON: name, description, installation id, a nested
 * AEnterpriseConfig and a list of key/value properties. init runs only when the inherited isEmpty
 * flag is clear. It optionally keeps the raw JSON text as modelData, and the same clear, check and
 * get trio as the deployments model manages that text.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AEnterpriseProfile extends JsonObj {
    public String name;
    public String description;
    public String installationId;
    public AEnterpriseConfig config;
    /**
     * Stays null for an empty source, since it is only assigned inside the isEmpty check.
     * Otherwise it is a fresh list, possibly with zero entries.
     */
    public ArrayList<AEnterpriseProperty> properties;

    private String modelData;

    /**
     * Passing false skips storing the raw JSON. The one-argument constructor below passes true.
     */
    public AEnterpriseProfile(JSONObject json, boolean isStoreModelData) {
        super(json);
        init(json, isStoreModelData);
    }

    public AEnterpriseProfile(JSONObject json) {
        super(json);
        init(json, true);
    }

    private void init(JSONObject json, boolean isStoreModelData) {
        if (!isEmpty){
            if (isStoreModelData)
                modelData = json.toString();
            description = AJSONObject.optString(json, "description", "");
            installationId = AJSONObject.optString(json, "installationId", "");
            name = AJSONObject.optString(json, "name", "");
            // The nested config is read from the key "enterpriseProfile", not "config".
            // AEnterpriseConfig does not check emptiness itself.
            config = new AEnterpriseConfig(AJSONObject.optJSONObject(json, "enterpriseProfile"));

            JSONArray properties = AJSONObject.optJSONArray(json, "properties");
            this.properties = new ArrayList<AEnterpriseProperty>();
            if (properties!=null){
                // Every element becomes an AEnterpriseProperty, including non-object entries, for
                // which optJSONObject yields null. No entries are filtered out here.
                for (int i = 0; i < properties.length(); i++) {
                    JSONObject object = properties.optJSONObject(i);
                    this.properties.add(new AEnterpriseProperty(object));
                }
            }
        }
    }

    public void clearModelData() {
        modelData = null;
    }

    public boolean haveModelData() {
        return modelData != null;
    }

    public String getModelData() {
        return modelData;
    }
}
