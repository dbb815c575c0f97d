/*
 * Reads a title, a value and an integer type from JSON; if the base class marks the input empty,
 * the fields keep their Java defaults of null strings and zero.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AItemProperty extends JsonObj {
    public String title;
    public String value;
    public int type;

    public AItemProperty(JSONObject inputObject) {
        super(inputObject);
        if (!isEmpty) {
            this.title = AJSONObject.optString(inputObject, "title");
            this.value = AJSONObject.optString(inputObject, "value");
            this.type = AJSONObject.optInt(inputObject, "type");
        }
    }
}
