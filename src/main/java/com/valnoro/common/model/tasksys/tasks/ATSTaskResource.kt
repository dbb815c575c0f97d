/*
 * Reads a task resource's id, name, phone number and image URL from JSON once at construction,
 * each with an empty-string fallback, and exposes them as read-only strings.
 */
package com.valnoro.common.model.tasksys.tasks

import com.valnoro.common.crypto.AJSONObject
import com.valnoro.common.model.JsonObj
import org.json.JSONObject

class ATSTaskResource(map: JSONObject?) : JsonObj(map){

    val id : String;
    val name : String;
    val phoneNumber : String;
    val resourceImageURL : String

    init {
        id = AJSONObject.optString(map, "id","");
        name = AJSONObject.optString(map, "name", "");
        phoneNumber = AJSONObject.optString(map, "phoneNumber", "");
        resourceImageURL = AJSONObject.optString(map, "resourceImageURL","");
    }

}
