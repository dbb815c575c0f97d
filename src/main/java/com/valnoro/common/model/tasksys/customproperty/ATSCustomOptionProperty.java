/*
 * Models a choice property with three parts: the available options, sorted by their sequence; the
 * strings in selectedOptions; and a multiSelect flag. All three are parsed from JSON after the
 * base fields. toJson writes back the shared fields and selectedOptions only, so the options list
 * and the flag flow in from JSON but are not written out. Visiting forwards to the option
 * overloads.
 */
package com.valnoro.common.model.tasksys.customproperty;

import android.view.View;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.tasksys.tasks.ATSOption;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATSCustomOptionProperty extends ATSCustomProperty {

    /**
     * The list references are fixed, but callers can still add or remove entries. Both lists stay
     * empty when the source is empty or the arrays are absent.
     */
    public final List<ATSOption> options = new ArrayList<ATSOption>();
    public final List<String> selectedOptions = new ArrayList<String>();
    private boolean multiSelect;

    public ATSCustomOptionProperty(JSONObject jsonObject){
        super(jsonObject);
        if(!isEmpty){
            // org.json optBoolean yields false when the key is missing.
            multiSelect = jsonObject.optBoolean("multiSelect");
            JSONArray optionArray = AJSONObject.optJSONArray(jsonObject, "optionsList");
            if(optionArray!=null) {
                for (int i = 0; i < optionArray.length(); i++) {
                    // A non-object entry yields null from optJSONObject, and that null is handed
                    // to ATSOption as is.
                    options.add(new ATSOption(optionArray.optJSONObject(i)));
                }
                // Sorting runs once, after every option is added, so list order follows sequence.
                // For example, sequences 3, 1, 2 become 1, 2, 3.
                sortOptions();
            }

            JSONArray selectedOptionsArray = AJSONObject.optJSONArray(jsonObject, "selectedOptions");
            if(selectedOptionsArray!=null) {
                for (int i = 0; i < selectedOptionsArray.length(); i++) {
                    // Non-string entries become their text form, so each array entry adds exactly
                    // one string.
                    selectedOptions.add(selectedOptionsArray.optString(i));
                }
            }
        }
    }

    public boolean isMultiSelect(){
        return multiSelect;
    }

    @Override
    public void defaultInitialization(){
        super.defaultInitialization();
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // Copies the current selections into a new array, so later edits to selectedOptions do
            // not change the returned JSON.
            jsonObject.putOpt("selectedOptions", new JSONArray(selectedOptions));
        } catch (JSONException e){
            e.printStackTrace();
            Log.e(e.getMessage()+" At toJson() of ATSCustomOptionProperty.");
        }
        return jsonObject;
    }

    private void sortOptions(){
        Collections.sort(options, new Comparator<ATSOption>() {
            @Override
            public int compare(ATSOption lhs, ATSOption rhs) {
                // Compares through Integer rather than subtracting, so extreme sequence values
                // cannot overflow into a wrong order. Equal sequences keep their parsed order
                // because Collections.sort is stable.
                return Integer.valueOf(lhs.sequence).compareTo(rhs.sequence);
            }
        });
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
