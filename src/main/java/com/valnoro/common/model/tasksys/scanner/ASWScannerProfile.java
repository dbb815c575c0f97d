/*
 * Holds a scanner profile made of an alignment and an integer plugin type. It is built either from
 * explicit values or from a JSON object, and toJson writes both fields alongside whatever the
 * parent JsonObj writes.
 */
package com.valnoro.common.model.tasksys.scanner;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONException;
import org.json.JSONObject;

public class ASWScannerProfile extends JsonObj {

    public enum AlignmentType{
        LEFT,
        RIGHT, CENTER
    }

    private AlignmentType alignmentType = AlignmentType.LEFT;
    private int pluginType              = 0;

    public ASWScannerProfile(AlignmentType alignmentType, int pluginType) {
        // A null alignment keeps the LEFT default instead of storing null.
        if (alignmentType != null){
            this.alignmentType = alignmentType;
        }
        this.pluginType = pluginType;
    }

    public ASWScannerProfile(JSONObject symbolSetPattern) {
        super(symbolSetPattern);
        // The fields are read only when the parent has not flagged the input as empty; otherwise
        // both defaults stay.
        if (!isEmpty){
            pluginType = AJSONObject.optInt(symbolSetPattern, "pluginType", 0);
            try {
                // A missing or unknown name makes valueOf throw IllegalArgumentException, and the
                // catch leaves the alignment at its LEFT default.
                alignmentType = AlignmentType.valueOf(AJSONObject.optString(symbolSetPattern, "alignmentType", ""));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public AlignmentType getAlignmentType() {
        return alignmentType;
    }

    public int getPluginType() {
        return pluginType;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("pluginType", pluginType);
            json.putOpt("alignmentType", alignmentType.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
