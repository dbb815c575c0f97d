/*
 * Parses a record's updated and created times from ISO 8601 strings into Date fields.
 */
package com.valnoro.common.model.tasksys;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.Date;

import org.json.JSONObject;

public class ATimestamp extends JsonObj {

    public Date updatedAt;
    public Date createdAt;

    public ATimestamp(JSONObject jsonObject){
        super(jsonObject);
        if (!isEmpty){
            // The JSON keys end in Utc while the field names do not; ISO8601DateFormatter does the
            // parsing.
            updatedAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jsonObject, "updatedUtc"));
            createdAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jsonObject, "createdUtc"));
        }
    }

}
