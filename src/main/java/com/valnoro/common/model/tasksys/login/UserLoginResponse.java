/*
 * Parses a login reply into its token, its user profile and a list of network settings, passing
 * each nested JSON object to the matching model's constructor.
 */
package com.valnoro.common.model.tasksys.login;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.profile.AUserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginResponse extends JsonObj {
    public AccessToken token;
    public AUserProfile userProfile;

    public ArrayList<ANetworkProfile> networkSettings;

    public UserLoginResponse(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.token = new AccessToken(AJSONObject.optJSONObject(json, "token"));
            this.userProfile = new AUserProfile(AJSONObject.optJSONObject(json, "userProfile"));

            // The list is created whenever the object is not empty, so a missing "networkSettings"
            // array leaves it empty rather than null. Entries keep the array's order.
            networkSettings = new ArrayList<>();
            JSONArray array = AJSONObject.optJSONArray(json, "networkSettings");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    networkSettings.add(new ANetworkProfile(array.optJSONObject(i)));
                }
            }
        }
    }
}
