/*
 * Wraps an ATSMoney payload, built from the nested "money" object, on top of the shared
 * custom-property fields, and writes it back under the same key. The visit methods pass this
 * object to the visitor overload typed for money properties.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.tasksys.ATSMoney;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSCustomMoneyProperty extends ATSCustomProperty{

    private ATSMoney money;

    public ATSCustomMoneyProperty(JSONObject jsonObject){
        super(jsonObject);
        if(!isEmpty) {
            // An ATSMoney is built only for a non-empty source, so money stays null otherwise.
            money = new ATSMoney(AJSONObject.optJSONObject(jsonObject, "money"));
        }
    }

    public ATSMoney getMoney(){
        return money;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // The null check skips nested serialisation for an empty source, where money was never
            // built.
            if(money!=null){
                jsonObject.putOpt("money", money.toJson());
            }
        } catch (JSONException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At toJson() of ATSCustomMoneyProperty.");
        }
        return jsonObject;
    }

    @Override
    public void iTSCustomPropertyVisit( iTSCustomPropertyVisitor obj ) {
        obj.visit(this);
    }

    @Override
    public View iTSCustomPropertyUIVisit( iTSCustomPropertyUIVisitor visitor ) {
        return visitor.visit(this);
    }
}
