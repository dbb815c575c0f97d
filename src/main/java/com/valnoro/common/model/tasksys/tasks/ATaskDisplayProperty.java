/*
 * Fills a display property either by copying a custom read property or by parsing JSON. A copied
 * property has data only when its source has content; the content check also treats blank text as
 * empty.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;

import org.json.JSONObject;

/**
 * Holds the title and value of a secondary or additional
 * display property of a task
 */
public class ATaskDisplayProperty extends JsonObj {

    public static final int SECONDARY = 2;
    public static final int ADDITIONAL = 3;

    public int type; // SECONDARY or ADDITIONAL
    public String title;
    public String value;

    public ATaskDisplayProperty(ATSCustomReadProperty customReadProperty) {
        // A null or content-empty source leaves every field at its default and does not touch the
        // isEmpty flag.
        if (customReadProperty != null && !customReadProperty.isContentEmpty()) {
            this.type = customReadProperty.type;
            this.title = customReadProperty.title;
            this.value = customReadProperty.value;
            this.isEmpty = false;
        }
    }

    public ATaskDisplayProperty(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            this.type = AJSONObject.optInt(jsonObject, "type");
            this.title = AJSONObject.optString(jsonObject, "title", "");
            this.value = AJSONObject.optString(jsonObject, "value", "");
            // Replaces the flag set by the base constructor with the payload's own isEmpty value,
            // which is false when the key is absent.
            this.isEmpty = jsonObject.optBoolean("isEmpty");
        }
    }

    public boolean isContentEmpty() {
        // Whitespace-only text counts as empty, so a title and value made of spaces are treated
        // like a missing property.
        return isEmpty || (title.trim().isEmpty() && value.trim().isEmpty());
    }
}
