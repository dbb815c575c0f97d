/*
 * Holds a free-text answer for a user-input action. The step is complete whenever the trimmed text
 * is non-empty; for example, "  " leaves it incomplete. The text is sent under the "userInput"
 * key, and the step is navigable when the base step allows it or the action's input is optional.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.actions.ATaskUserInputAction;
import com.valnoro.common.utility.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUserInputActionStep extends TaskActionStep<ATaskUserInputAction> {

    private String userInput;

    TaskUserInputActionStep(ATaskUserInputAction action, TaskMultiActionStep parentStep) {
        super(action, parentStep);
        // Starting with "" marks the step incomplete and makes userInput non-null before any
        // caller reads it.
        setUserInput("");
    }

    public String getUserInput() {
        return userInput;
    }

    public boolean setUserInput(String userInput) {
        if (null == userInput) {
            throw new NullPointerException("User input can't be null");
        }
        // Setting an equal value returns false and skips setCompleted, so the completion state is
        // left unchanged.
        if (null != this.userInput && this.userInput.equals(userInput)) {
            return false;
        }
        this.userInput = userInput;
        setCompleted(!userInput.trim().isEmpty());
        return true;
    }

    @Override
    public JSONObject getActionJson(List<AEditableTask> editableTasks, boolean allowLineItemSelection) {
        JSONObject actionJson = super.getActionJson(editableTasks, allowLineItemSelection);
        try {
            actionJson.putOpt("userInput", userInput);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of TaskUserInputActionStep");
        }
        return actionJson;
    }

    @Override
    public void visitToStep(IActionStepVisitor stepVisitor) {
        stepVisitor.visitToStep(this);
    }

    @Override
    public boolean navigable() {
        // An optional input lets the wizard move on even when the text is blank.
        return super.navigable() || getAction().actionInputIsOptional;
    }

    @Override
    public boolean edited() {
        return false;
    }

}
