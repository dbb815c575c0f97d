/*
 * Holds an editable amount for a money property while keeping the property's currency symbol;
 * getDisplayValue and getActionJson both pair the edited amount with that symbol, the latter
 * writing a new money object under "money".
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

import com.valnoro.common.model.tasksys.ATSMoney;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomMoneyProperty;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AEditableMoneyCP extends AEditableCP<ATSCustomMoneyProperty> {
    private double value;

    AEditableMoneyCP(ATSCustomMoneyProperty customProperty) {
        super(customProperty);
        // value starts at 0.0, so an initial amount of 0 leaves the field unchanged and setValue
        // returns false.
        setValue(customProperty.getMoney().getValue());
    }

    public double getValue() {
        return value;
    }

    public String getDisplayValue() {
        return ATSMoney.priceWithCurrencySymbol(value,
                getCustomProperty().getMoney().getCurrencySymbol());
    }

    public boolean setValue(double value) {
        // Exact double comparison: setting 10.0 twice counts as no change the second time and
        // fires no notification.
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
            ATSMoney updatedMoney = new ATSMoney(value,
                    getCustomProperty().getMoney().getCurrencySymbol());
            json.putOpt("money", updatedMoney.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of AEditableMoneyCP.");
        }

        return json;
    }

    @Override
    public boolean isCompleted() {
        // Zero counts as complete here; only negative amounts do not.
        return getValue() >= 0;
    }

    @Override
    public void visitInstance(IEditableCPVisitor visitor) {
        visitor.visit(this);
    }
}
