/*
 * Parses a target's unit and company, plus its list of task resources, from JSON.
 */
package com.valnoro.common.model.tasksys.point;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.tasks.ATSTaskResource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATargetInformation extends JsonObj {
    public String unit;
    public String company;

    public ArrayList<ATSTaskResource> targetResources;

    public ATargetInformation(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.unit = AJSONObject.optString(json, "unit", "");
            this.company = AJSONObject.optString(json, "company", "");

            // The list is created only for a non-empty object. A missing "targetResources" array
            // leaves it empty; otherwise each element becomes an ATSTaskResource, in array order.
            targetResources = new ArrayList<ATSTaskResource>();
            JSONArray array = AJSONObject.optJSONArray(json, "targetResources");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    targetResources.add(new ATSTaskResource(array.optJSONObject(i)));
                }
            }
        }
    }
}
