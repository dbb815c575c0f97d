/*
 * Serves as the base for typed custom properties. The constructor reads the shared fields from
 * JSON, and create picks the concrete subclass from the numeric "type" code. Each subclass adds
 * its own payload on top of the toJson output here. Two abstract visitor hooks let callers run
 * per-type logic, or build a per-type Android View, without instanceof checks.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ATSCustomProperty extends JsonObj {

    /**
     * Type codes stored under "type" and matched in create.
     */
    public final static int TEXT = 10;
    public final static int NUMERIC = 20;
    public final static int OPTION = 30;
    public final static int MONEY = 40;
    public final static int ID = 50;

    public int type;
    public String title;
    public String description;
    public String id;
    public String referenceId;
    public String code;
    public int sequence;

    public ATSCustomProperty(JSONObject jsonObject){
        super(jsonObject);
        if(!isEmpty) {
            type = AJSONObject.optInt(jsonObject, "type");
            title = AJSONObject.optString(jsonObject, "title", "");
            description = AJSONObject.optString(jsonObject, "description", "");
            id = AJSONObject.optString(jsonObject, "id", "");
            referenceId = AJSONObject.optString(jsonObject, "referenceId", "");
            code = AJSONObject.optString(jsonObject, "code", "");
            sequence = AJSONObject.optInt(jsonObject, "sequence");
        }
    }

    /**
     * Builds a placeholder object from the type code alone. For example, type 20 gives title
     * "Title:20" and id "ID:20". Sequence is not set.
     */
    public static JSONObject getSampleJSON(int type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("title", "Title:" + type);
            jsonObject.putOpt("description", "Description:" + type);
            jsonObject.putOpt("id", "ID:" + type);
            jsonObject.putOpt("referenceId", "Reference ID:" + type);
            jsonObject.putOpt("code", "Code:" + type);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static ATSCustomProperty create(JSONObject jsonObject)
            throws NullPointerException {
        int type = AJSONObject.optInt(jsonObject, "type");
        ATSCustomProperty atsCustomProperty;
        switch (type){
            case TEXT:
                atsCustomProperty = new ATSCustomTextProperty(jsonObject);
                break;
            case NUMERIC:
                atsCustomProperty = new ATSCustomNumericProperty(jsonObject);
                break;
            case OPTION:
                atsCustomProperty = new ATSCustomOptionProperty(jsonObject);
                break;
            case MONEY:
                atsCustomProperty = new ATSCustomMoneyProperty(jsonObject);
                break;
            case ID:
                atsCustomProperty = new ATSCustomIDProperty(jsonObject);
                break;
            default:
                // Any code other than the five listed ends here with a NullPointerException,
                // declared in the signature, so callers catch it rather than test the result for
                // null.
                throw new NullPointerException("Custom Property type not found");
        }
        return atsCustomProperty;
    }

    @Override
    public JSONObject toJson() {

        // Starts from whatever the base class writes, then adds id, code and title. This method
        // does not write type, description, referenceId or sequence.
        JSONObject jsonObject = super.toJson();

        try {
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("code", code);
            jsonObject.putOpt("title", title);
        }
        catch (JSONException e)
        {
            Log.d("ash_json", e.getMessage()+" at ATSCustomProperty toJson Module!!");
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Double dispatch: each subclass calls visitor.visit(this), so the compiler picks the overload
     * for its exact class.
     */
    public abstract void iTSCustomPropertyVisit(iTSCustomPropertyVisitor visitor);
    public abstract View iTSCustomPropertyUIVisit(iTSCustomPropertyUIVisitor visitor);
}
