/*
 * Adds a free-text payload under "text" to the shared custom-property fields, parsed after them
 * and written back by toJson. Visiting forwards to the text overloads.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSCustomTextProperty extends ATSCustomProperty{

    private String text;

    public ATSCustomTextProperty(JSONObject jsonObject){
        super(jsonObject);
        if(!isEmpty) {
            // When the source is empty, text stays null, and putOpt in toJson then leaves the key
            // out.
            text = AJSONObject.optString(jsonObject, "text", "");
        }
    }

    public String getText(){
        return text;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try{
            jsonObject.putOpt("text",text);
        } catch (JSONException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At toJson() of ATSCustomTextProperty.");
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
