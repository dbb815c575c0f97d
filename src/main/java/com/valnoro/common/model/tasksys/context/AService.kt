/*
 * Holds a service's id, name and color code. It is built either from values or from JSON, with
 * defaults for missing keys.
 */
package com.valnoro.common.model.tasksys.context

import com.valnoro.common.crypto.AJSONObject
import com.valnoro.common.model.JsonObj
import org.json.JSONObject

class AService: JsonObj {

    val id: String
    val name: String
    val color: String

    constructor(id: String, serviceName: String, colorCode: String): super() {
        this.id = id
        this.name = serviceName
        this.color = colorCode
        // Only direct construction marks the object as not empty.
        this.isEmpty = false
    }

    constructor(map: JSONObject): super(map) {
        this.id = AJSONObject.optString(map, "id", "")
        this.name = AJSONObject.optString(map, "name", "")
        // A missing color falls back to black.
        this.color = AJSONObject.optString(map, "color", "#000000")
    }
}
