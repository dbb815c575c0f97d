/*
 * Holds one network parsed from JSON: its ids, names, contact details, two icons, country code and
 * feature flags. The JSON constructor reads the fields only when JsonObj has not marked the input
 * empty. setIsHome later derives priority from the home flag.
 */
package com.valnoro.common.model.network;

import android.database.Cursor;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.job.AImage;

import org.json.JSONObject;

public class ANetwork extends JsonObj{

    public String networkId;
    public String networkName;
    public String customName;
    public String networkContactPhone;
    public String networkContactEmail;
    public AImage icon;
    public AImage customIcon;
    public String countryCode;
    public boolean allowUnresolvedAddress;
    public boolean isHome;
    public boolean taskSysIntegrationEnable;
    public int priority;
    public JSONObject metaData;

    /**
     * Hands the cursor to JsonObj and assigns no fields of its own here.
     */
    public ANetwork(Cursor cursor) {
        super(cursor);
    }

    public ANetwork(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty){
            networkId = AJSONObject.optString(jsonObject, "networkId", "");
            networkName = AJSONObject.optString(jsonObject, "networkName");
            customName = AJSONObject.optString(jsonObject, "customName");
            networkContactPhone = AJSONObject.optString(jsonObject, "networkContactPhone");
            networkContactEmail = AJSONObject.optString(jsonObject, "networkContactEmail");
            countryCode = AJSONObject.optString(jsonObject, "countryCode");
            allowUnresolvedAddress = jsonObject.optBoolean("allowUnresolvedAddress", false);
            taskSysIntegrationEnable = jsonObject.optBoolean("isTaskSystemIntegrationEnable");
            isHome = jsonObject.optBoolean("isHome", false);
            // Only a home network keeps the whole source JSON as metaData; for any other network
            // it stays null.
            if(isHome)
                metaData = jsonObject;
            // Both AImage objects are created even when their keys are absent, so icon and
            // customIcon are non-null after a non-empty parse.
            icon = new AImage(AJSONObject.optJSONObject(jsonObject, "icon"));
            customIcon = new AImage(AJSONObject.optJSONObject(jsonObject, "customIcon"));
        }
    }

    /**
     * Priority is set only here, not by the JSON constructor: a home network gets 2 and any other
     * network gets 1.
     */
    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
        if(isHome) {
            priority = 2;
        }else {
            priority = 1;
        }
    }
}
