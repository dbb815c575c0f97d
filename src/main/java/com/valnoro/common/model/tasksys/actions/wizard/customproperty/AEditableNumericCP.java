/*
 * Holds an editable number for a numeric property, notifying on change and writing it under
 * "value" in the action JSON.
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

import com.valnoro.common.model.tasksys.customproperty.ATSCustomNumericProperty;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AEditableNumericCP extends AEditableCP<ATSCustomNumericProperty> {
    private double value;

    AEditableNumericCP(ATSCustomNumericProperty customProperty) {
        super(customProperty);
        // value starts at 0.0, so an initial 0 is not a change and returns false.
        setValue(customProperty.getValue());
    }

    public double getValue() {
        return value;
    }

    public boolean setValue(double value) {
        // Exact double comparison decides whether the listener is told.
        if (this.value != value) {
            this.value = value;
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
            Log.e(e.getMessage() + " At getActionJson() of AEditableNumericCP.");
        }

        return json;
    }

    @Override
    public boolean isCompleted() {
        // Unlike the money kind, zero is incomplete: 0 gives false, 0.5 gives true.
        return value > 0;
    }

    @Override
    public void visitInstance(IEditableCPVisitor visitor) {
        visitor.visit(this);
    }
}
