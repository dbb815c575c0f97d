/*
 * Holds editable text for a text property: setText rejects null and notifies only on a real
 * change, and getActionJson adds the text under "text".
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

import com.valnoro.common.model.tasksys.customproperty.ATSCustomTextProperty;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AEditableTextCP extends AEditableCP<ATSCustomTextProperty> {
    private String text;

    AEditableTextCP(ATSCustomTextProperty customProperty) {
        super(customProperty);
        // Throws NullPointerException if the property's text is null.
        setText(customProperty.getText());
    }

    public String getText() {
        return text;
    }

    public boolean setText(String text) {
        if (text == null)
            throw new NullPointerException("text can't be null");

        // this.text is null only during the constructor's call, so that first call always stores.
        if (this.text == null || !this.text.equals(text)) {
            this.text = text;
            notifyPropertyEdited();
            return true;
        }

        return false;
    }

    @Override
    public JSONObject getActionJson() {
        JSONObject json = super.getActionJson();

        try {
            json.putOpt("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of AEditableTextCP.");
        }

        return json;
    }

    @Override
    public boolean isCompleted() {
        // Whitespace-only text such as "   " is incomplete.
        return getText() != null && !getText().trim().isEmpty();
    }

    @Override
    public void visitInstance(IEditableCPVisitor visitor) {
        visitor.visit(this);
    }
}
