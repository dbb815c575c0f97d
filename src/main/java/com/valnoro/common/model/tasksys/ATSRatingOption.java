/*
 * Reads a rating option's id and label from JSON. It also defines two sets of constants for five
 * rating levels, with 5 the highest: numbered strings "1" to "5" and option strings "OPTION1" to
 * "OPTION5".
 */
package com.valnoro.common.model.tasksys;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class ATSRatingOption extends JsonObj {

    public static final String EXCELLENT = "5";
    public static final String GOOD = "4";
    public static final String AVERAGE = "3";
    public static final String POOR = "2";
    public static final String TERRIBLE = "1";

    public static final String SINGLE_EXCELLENT = "OPTION5";
    public static final String SINGLE_GOOD = "OPTION4";
    public static final String SINGLE_AVERAGE = "OPTION3";
    public static final String SINGLE_POOR = "OPTION2";
    public static final String SINGLE_TERRIBLE = "OPTION1";

    public String id;
    public String label;

    public ATSRatingOption(JSONObject jsonObject){
        super(jsonObject);
        if (!isEmpty){
            // Both fields stay null when JsonObj marks the input empty.
            id = AJSONObject.optString(jsonObject, "id");
            label = AJSONObject.optString(jsonObject, "label");
        }
    }

}
