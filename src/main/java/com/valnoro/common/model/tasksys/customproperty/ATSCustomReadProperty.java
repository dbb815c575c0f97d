/*
 * Holds a read-only title and value pair with a type code, built either directly or from JSON. It
 * sits outside the ATSCustomProperty hierarchy, so neither create nor the visitors handle it.
 * isContentEmpty treats whitespace-only text as empty, and toJson writes all three fields.
 */
package com.valnoro.common.model.tasksys.customproperty;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSCustomReadProperty extends JsonObj {

    public int type;
    public String title;
    public String value;

    public ATSCustomReadProperty(int type, String title, String value){
        this.type = type;
        this.title = title;
        this.value = value;
        // Set by hand because this path gives the base no JSON to inspect.
        isEmpty = false;
    }

    public ATSCustomReadProperty(JSONObject jsonObject){
        super(jsonObject);
        initialize(jsonObject);
    }

    private void initialize(JSONObject jsonObject){
        if(!isEmpty){
            type = AJSONObject.optInt(jsonObject, "type");
            title = AJSONObject.optString(jsonObject, "title", "");
            value = AJSONObject.optString(jsonObject, "value", "");
        }
    }

    public boolean isContentEmpty(){
        // True when the source was empty, or when both texts are blank after trimming. For
        // example, title " " and value "" give true.
        return isEmpty || ((title.trim().isEmpty() && value.trim().isEmpty()));
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {
            jsonObject.putOpt("type",type);
            jsonObject.putOpt("value", value);
            jsonObject.putOpt("title",title);
        }
        catch (JSONException e)
        {
            // A failed put is logged and the partly filled object is still returned.
            Log.d("ash_json", e.getMessage()+" at ATSCustomReadProperty toJson Module!!");
            e.printStackTrace();
        }
        return jsonObject;
    }
}
