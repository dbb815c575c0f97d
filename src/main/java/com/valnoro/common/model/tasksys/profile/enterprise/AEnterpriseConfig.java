/*
 * Maps an enterprise configuration JSON object onto public fields: domain, display name, a nested
 * theme and two password-related URLs, with "" passed as the default for each string key.
 */
package com.valnoro.common.model.tasksys.profile.enterprise;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AEnterpriseConfig extends JsonObj{
    public String domain;
    public String name;
    public ATheme theme;
    public String forgotPasswordUrl;
    public String changePasswordUrl;

    public AEnterpriseConfig(JSONObject config) {
        super(config);
        domain = AJSONObject.optString(config, "domain", "");
        name = AJSONObject.optString(config, "name", "");
        // This constructor never checks the inherited isEmpty flag, so an ATheme is always
        // created. When "theme" is missing, ATheme gets whatever optJSONObject returns and relies
        // on its own isEmpty check.
        theme = new ATheme(AJSONObject.optJSONObject(config, "theme"));
        forgotPasswordUrl = AJSONObject.optString(config, "forgotPasswordUrl", "");
        changePasswordUrl = AJSONObject.optString(config, "changePasswordUrl", "");
    }
}
