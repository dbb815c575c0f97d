/*
 * Parses a push update notice that names a resource by id and type code and gives its
 * last-modified time, read from an ISO 8601 string. The constants list the known resourceType
 * codes, spaced in steps of ten.
 */
package com.valnoro.common.model.tasksys.signalR;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.Date;

import org.json.JSONObject;

public class SignalRUpdate extends JsonObj {

    public static final int TASK = 10;
    public static final int BUNDLE = 20;
    public static final int USER_PROFILE = 30;
    public static final int NETWORK_PROFILE = 40;
    public static final int ENTERPRISE_PROFILE = 50;
    public static final int MESSAGES = 60;
    public static final int WALLET = 70;
    public static final int RTL_TRACK = 80;

    public String id;
    /**
     * Compare this against the constants above; the constructor does not check that the value is
     * one of them.
     */
    public int resourceType;
    public Date lastModifiedUtc;

    public SignalRUpdate(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            this.id = AJSONObject.optString(jsonObject, "id");
            this.resourceType = AJSONObject.optInt(jsonObject, "resourceType");
            this.lastModifiedUtc = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jsonObject, "lastModifiedUtc"));
        }
    }
}
