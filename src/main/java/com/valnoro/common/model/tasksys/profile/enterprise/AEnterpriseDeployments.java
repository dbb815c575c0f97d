/*
 * Parses a deployment description into a name and a list of AEnterpriseUrl entries built from the
 * "Environments" array. The raw JSON text can be kept as modelData. Callers test it with
 * haveModelData, read it with getModelData and release it with clearModelData. When the inherited
 * isEmpty flag is set, nothing is parsed: the name and modelData stay null and the list stays
 * empty.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AEnterpriseDeployments extends JsonObj {

    /**
     * Final and created up front, so the list is never null. The getter returns this same
     * instance, not a copy.
     */
    private final List<AEnterpriseUrl> enterpriseUrls = new ArrayList<>();
    private String deploymentName;
    private String modelData;

    public List<AEnterpriseUrl> getEnterpriseUrls() {
        return enterpriseUrls;
    }

    public AEnterpriseDeployments(JSONObject json) {
        super(json);
        init(json, true);
    }

    /**
     * Passing false skips keeping the raw JSON string. The one-argument constructor passes true.
     */
    public AEnterpriseDeployments(JSONObject json, boolean isStoreModelData) {
        super(json);
        init(json, isStoreModelData);
    }

    private void init(JSONObject json, boolean isStoreModelData) {
        if (!isEmpty) {
            if (isStoreModelData)
                modelData = json.toString();
            deploymentName = AJSONObject.optString(json, "DeploymentName", "");

            // A missing or non-array "Environments" value leaves the URL list empty.
            JSONArray enterpriseUrls = AJSONObject.optJSONArray(json, "Environments");

            if (enterpriseUrls != null) {
                int length = enterpriseUrls.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject returns null for entries that are not objects. The resulting
                    // AEnterpriseUrl is still added, because this loop has no isEmpty filter,
                    // unlike APlugin.
                    JSONObject enterpriseUrl = enterpriseUrls.optJSONObject(i);
                    AEnterpriseUrl enterpriseUrlModel = new AEnterpriseUrl(enterpriseUrl);
                    this.enterpriseUrls.add(enterpriseUrlModel);
                }
            }
        }
    }

    /**
     * After this call haveModelData returns false until a new instance is built.
     */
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
