/*
 * Parses an action with an acknowledgment text and a flag that allows the value to be adjusted,
 * and routes visitors to their ATaskCashDeliveryAction overloads.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;

import org.json.JSONObject;

public class ATaskCashDeliveryAction extends ATaskAction {
    private boolean allowValueAdjustment;
    private String acknowledgmentText;

    public ATaskCashDeliveryAction(JSONObject json) {
        super(json);
        // Fields are read only for non-empty JSON; otherwise the text stays null and the flag
        // stays false.
        if (!isEmpty) {
            acknowledgmentText = AJSONObject.optString(json, "acknowledgmentText", "");
            allowValueAdjustment = json.optBoolean("allowValueAdjustment");
        }
    }

    public boolean isAllowValueAdjustment() {
        return allowValueAdjustment;
    }

    public String getAcknowledgmentText() {
        return acknowledgmentText;
    }

    @Override
    public void iVisitAction(iTaskActionVisitor taskActionVisitor) {
        taskActionVisitor.visitWithAction(this);
    }

    /**
     * Returns whatever fragment the visitor builds for this type.
     */
    @Override
    public Fragment iVisitFragment(iTaskFragmentVisitor iTaskFragmentVisitor) {
        return iTaskFragmentVisitor.getActionFragment(this);
    }
}
