/*
 * Holds one key/value pair read from a JSON object. Both fields stay null when the inherited
 * isEmpty flag is set, and "" is passed as the default for each key.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AEnterpriseProperty extends JsonObj {
    public String key;
    public String value;

    public AEnterpriseProperty(JSONObject object) {
        super(object);
        if (!isEmpty){
            key = AJSONObject.optString(object, "key", "");
            value = AJSONObject.optString(object, "value", "");
        }
    }
}
