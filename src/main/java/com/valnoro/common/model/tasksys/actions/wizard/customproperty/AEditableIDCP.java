/*
 * Holds an editable string identifier: setValue rejects null and notifies only on a real change,
 * and getActionJson adds the value under "value".
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

import com.valnoro.common.model.tasksys.customproperty.ATSCustomIDProperty;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AEditableIDCP extends AEditableCP<ATSCustomIDProperty> {
    private String mValue;

    AEditableIDCP(ATSCustomIDProperty customProperty) {
        super(customProperty);
        // Throws NullPointerException if the property has no value, because setValue rejects null.
        setValue(customProperty.getValue());
    }

    public String getValue() {
        return mValue;
    }

    public boolean setValue(String value) {
        if (value == null) throw new NullPointerException("Value can't be null");

        // mValue is null only on the first call from the constructor, so that call always stores.
        if (mValue == null || !mValue.equals(value)) {
            this.mValue = value;
            notifyPropertyEdited();
            return true;
        }

        return false;
    }

    @Override
    public JSONObject getActionJson() {
        JSONObject json = super.getActionJson();

        try {
            json.putOpt("value", getValue());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of AEditableIDCP.");
        }

        return json;
    }

    @Override
    public boolean isCompleted() {
        // Blank input counts as incomplete: "  " trims to empty and gives false.
        return getValue() != null && !getValue().trim().isEmpty();
    }

    @Override
    public void visitInstance(IEditableCPVisitor visitor) {
        visitor.visit(this);
    }
}
