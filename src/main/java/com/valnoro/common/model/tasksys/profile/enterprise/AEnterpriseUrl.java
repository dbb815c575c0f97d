/*
 * Represents one deployment environment: a type string and the address read from the "addressUrl"
 * key. The raw JSON text is kept by default and can later be checked, read or released.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AEnterpriseUrl extends JsonObj {

    /**
     * Comparison values for getType. Parsing does not check against them, so any type string from
     * the JSON is stored as is.
     */
    public static final String TYPE_PROD = "PROD";
    public static final String TYPE_UAT = "UAT";

    private String type;
    private String url;
    private String modelData;

    public AEnterpriseUrl(JSONObject json) {
        // Delegates with true, so the raw JSON is stored unless the two-argument form is used.
        this(json, true);
    }

    public AEnterpriseUrl(JSONObject json, boolean isStoreModelData) {
        super(json);
        if (!isEmpty) {
            if (isStoreModelData)
                modelData = json.toString();
            type = AJSONObject.optString(json, "type", "");
            url = AJSONObject.optString(json, "addressUrl", "");
        }
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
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
