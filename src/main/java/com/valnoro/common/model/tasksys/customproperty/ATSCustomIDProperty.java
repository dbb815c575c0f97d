/*
 * Holds a custom property whose payload is one string under "value", read after the shared fields
 * that the base constructor parses and written back by toJson. Both visit methods pass this object
 * to the visitor overload typed for ID properties.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSCustomIDProperty extends ATSCustomProperty {

    private String value;

    public ATSCustomIDProperty(JSONObject jsonObject){
        super(jsonObject);
        if(!isEmpty){
            // The third argument "" is the fallback for a missing key. When the source is marked
            // empty, value stays null.
            value = AJSONObject.optString(jsonObject, "value", "");
        }
    }

    public String getValue(){
        return value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // org.json putOpt leaves the key out when value is null, which is the case for an
            // empty source.
            jsonObject.putOpt("value",value);
        } catch (JSONException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At toJson() of ATSCustomIDProperty.");
        }
        return jsonObject;
    }

    @Override
    public void iTSCustomPropertyVisit( iTSCustomPropertyVisitor visitor ) {
        visitor.visit(this);
    }

    @Override
    public View iTSCustomPropertyUIVisit( iTSCustomPropertyUIVisitor visitor ) {
        return visitor.visit(this);
    }
}
