package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.R;
import com.valnoro.common.model.tasksys.ATSRatingOption;
import com.valnoro.common.model.tasksys.actions.ATaskCSAction;
import com.valnoro.common.utility.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task action step which deals with the customer satisfaction rating and the follow up call flag.
 */

public class TaskCSActionStep extends TaskActionStep<ATaskCSAction> implements Cloneable {

    //Follow Up Call Flag
    private boolean followUpCall;

    //Selected Rating Option Id
    private String selectedRatingOptionId;

    TaskCSActionStep(ATaskCSAction action, TaskMultiActionStep listener) {
        super(action, listener);
    }

    /**
     * Returns flag to indicate whether or not create follow up call
     */
    public boolean isFollowUpCall() {
        return followUpCall;
    }

    /**
     * Sets the flag for follow up call
     * @return true if the value changed
     */
    public boolean setFollowUpCall(boolean followUpCall) {
        // Returns true only on a real change, which lets bulkUpdate report whether anything
        // changed.
        if (this.followUpCall != followUpCall) {
            this.followUpCall = followUpCall;
            return true;
        }

        return false;
    }

    /**
     * Use this method to get the selected rating option
     */
    public String getSelectedRatingOptionId() {
        return selectedRatingOptionId;
    }

    /**
     * Use this method to set the selected customer rating option
     * @return true if the value changed
     */
    public boolean setSelectedRatingOptionId(String selectedRatingOptionId) {
        // A null id is rejected, so once a value has been set the selection is never null again.
        if (selectedRatingOptionId == null) {
            throw new NullPointerException("Selected rating option id can't be null");
        }

        // Setting the same id again returns false and leaves the completion status as it is.
        if (this.selectedRatingOptionId != null && this.selectedRatingOptionId.equals(selectedRatingOptionId))
            return false;

        this.selectedRatingOptionId = selectedRatingOptionId;

        //Update completion status
        boolean completed = false;
        // An id that matches none of the action's rating options is still stored and returns true,
        // but the step stays incomplete.
        for (ATSRatingOption mRatingOption: getAction().getRatingOptions()) {
            if (mRatingOption.id.equals(selectedRatingOptionId)) {
                completed = true;
                break;
            }
        }

        setCompleted(completed);

        return true;
    }

    /**
     * Use this method to get the corresponding rating icon, or -1 if there is none.
     */
    public int getRatingIconResource() {
        int mRatingId = -1;

        // Both the plain digit and the "OPTION" form map to the same icon; any other id, or no
        // selection, yields -1.
        if (getSelectedRatingOptionId() != null)
        switch (getSelectedRatingOptionId()) {
            case "5":
            case "OPTION5": {
                mRatingId = R.drawable.excellent;
                break;
            }
            case "4":
            case "OPTION4": {
                mRatingId = R.drawable.good;
                break;
            }
            case "3":
            case "OPTION3": {
                mRatingId = R.drawable.average;
                break;
            }
            case "2":
            case "OPTION2": {
                mRatingId = R.drawable.bad;
                break;
            }
            case "1":
            case "OPTION1": {
                mRatingId = R.drawable.terrible;
                break;
            }
        }

        return mRatingId;
    }

    /**
     * It will reset the values of follow up call and selected rating option
     */
    @Override
    public void reset() {
        setFollowUpCall(false);
        // Replaces any selection with an empty id. The step becomes incomplete unless one of the
        // rating options has that id.
        setSelectedRatingOptionId("");
    }

    /**
     * This method updates the current step with the data from the updated customer satisfaction action step.
     */
    boolean bulkUpdate(TaskCSActionStep updatedCSStep) {
        if (updatedCSStep == null) {
            throw new NullPointerException("Updated customer satisfaction action must be non-null");
        }

        boolean updated = false;

        // A null rating in the update keeps the current selection instead of failing in the
        // setter.
        if (updatedCSStep.getSelectedRatingOptionId() != null)
            updated = setSelectedRatingOptionId(updatedCSStep.getSelectedRatingOptionId()) || updated;

        updated = setFollowUpCall(updatedCSStep.isFollowUpCall()) || updated;

        return updated;
    }

    /**
     * It will get JSON object with selected rating option id and follow up call value.
     */
    @Override
    public JSONObject getActionJson(List<AEditableTask> selectedTasks, boolean finalActionStep) {
            JSONObject jsonObject = super.getActionJson(selectedTasks, finalActionStep);

        try {
            // putOpt skips a null value, so this key is missing until a rating is chosen; "callMe"
            // is always written.
            jsonObject.putOpt("selectedRatingOptionId", getSelectedRatingOptionId());
            jsonObject.putOpt("callMe", isFollowUpCall());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of TaskCSActionStep");
        }

        return jsonObject;
    }

    /**
     * Function to create new object having similar data of the current step
     */
    @Override
    protected TaskCSActionStep clone() throws CloneNotSupportedException {
        // super.clone() copies fields shallowly. This class adds only a boolean and an immutable
        // String, so these two fields are not shared with the copy.
        return (TaskCSActionStep) super.clone();
    }

    /**
     * @param visitor the visitor which handles this customer satisfaction step.
     */
    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    /**
     * The step can also be left when the action's input is optional.
     */
    @Override
    public boolean navigable() {
        // Optional input lets the user move on without choosing a rating.
        return super.navigable() || getAction().actionInputIsOptional;
    }

    @Override
    public boolean edited() {
        return false;
    }
}
