/*
 * Carries a numeric custom property as a double under "value", parsed after the base fields and
 * written back by toJson. The visit methods dispatch to the numeric overloads.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSCustomNumericProperty extends ATSCustomProperty {

    /**
     * Stays 0.0 when the source is empty, so getValue cannot tell an empty property from a real
     * zero.
     */
    private double value;

    public ATSCustomNumericProperty(JSONObject jsonObject){
        super(jsonObject);
        if(!isEmpty) {
            value = AJSONObject.optDouble(jsonObject, "value");
        }
    }

    public double getValue(){
        return value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // The double is boxed here. org.json rejects NaN and infinities with JSONException,
            // which is logged and leaves "value" out of the result.
            jsonObject.putOpt("value",value);
        } catch (JSONException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At toJson() of ATSCustomNumericProperty.");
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
