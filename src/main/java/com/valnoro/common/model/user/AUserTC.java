/*
 * Holds a terms text with its title, body and update time, parsed only when the parent reports the
 * input non-empty; title and content pass an empty-string fallback, and updatedAt is parsed from
 * its ISO 8601 string into a Calendar.
 */
package com.valnoro.common.model.user;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.Calendar;

import org.json.JSONObject;

public class AUserTC extends JsonObj
{
    public String   title;
    public String   content;
    public Calendar updatedAt;

    public AUserTC (JSONObject object)
    {
        super(object);

        if ( !this.isEmpty ) {
            this.title = AJSONObject.optString(object, "title", "");
            this.content = AJSONObject.optString(object, "content", "");
            this.updatedAt = ISO8601DateFormatter.parseToCalendar(AJSONObject.optString(object, "updatedAt"));
        }
    }
}
