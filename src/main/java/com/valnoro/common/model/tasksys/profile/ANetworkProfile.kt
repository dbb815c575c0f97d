/*
 * Builds a read-only snapshot of network profile settings from a JSON object. Each setting is read
 * once in the initializer through AJSONObject, with a fallback value given as the last argument.
 * The DC-mode flag does not come from the JSON; it comes from KeychainManager for the application
 * instance. The raw JSON text is kept in modelData, the only mutable state: clearModelData drops
 * it and haveModelData reports whether it is still held.
 */
package com.valnoro.common.model.tasksys.profile

import com.valnoro.common.crypto.AJSONObject
import com.valnoro.common.keychain.KeychainManager
import com.valnoro.common.manager.ApplicationManager
import com.valnoro.common.model.JsonObj
import org.json.JSONObject

class ANetworkProfile(map: JSONObject?) : JsonObj(map) {


    val isEnableSelectAllTasks : Boolean
    val isHidePointTimestamps : Boolean
    val name : String
    val networkContactEmail : String
    val staticId : String
    val utcTimezoneOffset : Double
    val isShowSlaTimeWindow : Boolean
    val isEnableSelectAllLineItems : Boolean
    val isDcMode : Boolean
    val isShowUnitsLineItemQuantity : Boolean
    val isAllowMultipleOpenLocations : Boolean
    val isMobileShowServices : Boolean

    var modelData : String?
        private set;

    val isMobileShowContactExternalId : Boolean


    init {
        modelData = map?.toString();
        isEnableSelectAllTasks = AJSONObject.optBoolean(map, "enableSelectAllTasks", false);
        isHidePointTimestamps = AJSONObject.optBoolean(map, "hidePointTimestamps", false);
        name = AJSONObject.optString(map, "name", "");
        networkContactEmail = AJSONObject.optString(map, "networkContactEmail", "");
        staticId = AJSONObject.optString(map, "staticId", "");
        utcTimezoneOffset = AJSONObject.optDouble(map, "utcTimezoneOffset", 0.0);
        isShowSlaTimeWindow = AJSONObject.optBoolean(map, "showSlaTimeWindow", false);
        // This flag, showUnitsLineItemQuantity and the multiple-open-locations flag fall back to
        // true, while every other boolean read from the JSON falls back to false.
        isEnableSelectAllLineItems = AJSONObject.optBoolean(map, "enableSelectAllLineItems", true);
        isDcMode = KeychainManager.isDCMode(ApplicationManager.getInstacne());
        isShowUnitsLineItemQuantity = AJSONObject.optBoolean(map, "showUnitsLineItemQuantity", true);
        // The JSON key carries a locationLifeCycle prefix that the property name leaves out.
        isAllowMultipleOpenLocations = AJSONObject.optBoolean(map, "locationLifeCycleAllowMultipleOpenLocations", true);
        isMobileShowServices = AJSONObject.optBoolean(map, "mobileShowServices", false);
        isMobileShowContactExternalId = AJSONObject.optBoolean(map, "mobileShowContactExternalId", false)
    }

    fun clearModelData(){
        modelData = null;
    }

    fun haveModelData() : Boolean{
        return (modelData != null);
    }
}
