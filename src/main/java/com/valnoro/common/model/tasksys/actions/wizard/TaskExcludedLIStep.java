package com.valnoro.common.model.tasksys.actions.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.ATaskAction;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Action step for choosing the action applied to the excluded line items.
 */

public class TaskExcludedLIStep extends ActionStep {
    //a listener associated with this task excluded line item step
    interface TaskExcludedLIStepListener {
        /**
         * Called once per successful selection change, with the step itself as the argument.
         */
        void onActionSelectionChanged(TaskExcludedLIStep excludedLItem);
    }

    /**
     * The currently selected action id from the list
     */
    private String mSelectedActionId = "";

    /**
     * The currently selected action from the list
     */
    private ATaskAction mSelectedAction;

    /**
     * Maintains the list of actions which can be chosen for the excluded line items.
     */
    private final List<ATaskAction> mAvailableActions = new ArrayList<>();

    /**
     * Maintains the list of the tasks filtered from the editable task list which have a partial selection status.
     */
    private final List<AEditableTask> mPartialSelectedTasks = new ArrayList<>();

    /**
     * Listener notified when the selected action changes.
     */
    private TaskExcludedLIStepListener mListener;

    /**
     * Initializes the available actions from the list of parameter.
     * @param availableActions list of actions to be set as the maintained one, which could not be null/empty.
     * */
    TaskExcludedLIStep(List<ATaskAction> availableActions) {
        // Rejects both null and empty lists, so the step always has at least one action to offer.
        // The entries are copied into the step's own list.
        if (availableActions != null && !availableActions.isEmpty()) {
            mAvailableActions.addAll(availableActions);
        }
        else {
            throw new NullPointerException("Available actions list must be non-null & non-empty");
        }
    }

    /**
     * @return the list of actions which needs to be available for users to choose.
     */
    public List<ATaskAction> getAvailableActions() {
        return mAvailableActions;
    }

    /**
     * Invoked to change the currently selected action id for the excluded line items step.
     * @param selectedActionId the newly selected action id for the user.
     * @return boolean value indicating whether or not the selection changed to a valid action.
     */
    public boolean setSelectedActionId(String selectedActionId) {
        if (selectedActionId == null) {
            throw new NullPointerException("Selected action must be non-null");
        }

        //First check if the new selected value is different from the current one or not?
        if (mSelectedActionId.equals(selectedActionId)) {
            return false;
        }

        boolean mIsValid = false;

        // The loop does not stop at the first match. With duplicate ids the last matching action
        // is kept, and the listener fires once for each match.
        for (ATaskAction mAvailableAction: mAvailableActions) {
            if (mAvailableAction.id.equals(selectedActionId)) {
                mIsValid = true;
                mSelectedActionId = selectedActionId;
                mSelectedAction = mAvailableAction;
                if (mListener != null)
                mListener.onActionSelectionChanged(this);
            }
        }

        // For an unknown id nothing changes and the result is false.
        return mIsValid;
    }

    /**
     * Setter for the task excluded line item step listener.
     */
    public void setListener(TaskExcludedLIStepListener listener) {
        // May be null, in which case selection changes are not reported.
        mListener = listener;
    }

    /**
     * Getting the currently selected action id for the excluded line item step.
     * @return the selected action id as a string value
     */
    public String getSelectedActionId() {
        return mSelectedActionId;
    }

    /**
     * Invoked to update the list of partial selected tasks for the current task excluded line item step.
     * @param availableEditableTasks list of all the edit tasks of the current action step.
     */
    public synchronized void setPartialSelectedTasks(List<AEditableTask> availableEditableTasks) {
        //First clean the old list since a fresh list is needed.
        mPartialSelectedTasks.clear();

        //now transfer the editable tasks having the partial selection status to the maintained list.
        for (AEditableTask mTask: availableEditableTasks) {
            if (mTask.getTaskSelectionStatus() == EditStatus.PARTIAL) {
                mPartialSelectedTasks.add(mTask);
            }
        }

        // Recomputes remaining units only for line items in NONE or PARTIAL state of the partially
        // selected tasks; other line items keep their cached values.
        Iterator<AEditableTask> mTaskIterator = mPartialSelectedTasks.iterator();
        while (mTaskIterator.hasNext()) {
            List<AEditableLineItem> mAvailableLIs = mTaskIterator.next().getLineItems(EnumSet.of(EditStatus.NONE, EditStatus.PARTIAL));
            for (AEditableLineItem mAvailableLI: mAvailableLIs) {
                mAvailableLI.calculateRemainingUnitsCache();
            }
        }
    }

    /**
     * Returns the tasks with a partial selection status.
     */
    public synchronized List<AEditableTask> getPartialSelectedTasks() {
        // Returns the live list; synchronization covers only the read of the reference, not later
        // use by the caller.
        return mPartialSelectedTasks;
    }

    /**
     * Used to get the selected action for the excluded line item step.
     * @return task action object picked by the user for the excluded line item step or exception if nothing selected
     */
    TryGetObject<ATaskAction> tryGetSelectedAction() {
        // Wrapped in TryGetObject so callers receive an error instead of null when nothing is
        // selected yet.
        if (mSelectedAction == null) {
            return new TryGetObject<>(new NullPointerException("No action selected in the task excluded line item step"));
        }

        return new TryGetObject<>(mSelectedAction);
    }

    /**
     * For getting the title of the step to be shown as the preview section title.
     * */
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.excluded_li_step_title);
    }

    /**
     * This step has no description.
     * */
    @Override
    public String getDescription() {
        return "";
    }

    /**
     * @param visitor the visitor which handles this step.
     * */
    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    /**
     * @return always false, no prompt is shown when navigating forward.
     * */
    @Override
    public boolean navigateForwardWithPrompt() {
        return false;
    }

    /**
     * @return always false, no prompt is shown when navigating backward.
     * */
    @Override
    public boolean navigateBackwardWithPrompt() {
        return false;
    }

    /**
     * Clears the selected action id.
     * */
    @Override
    public void reset() {
        // Clears the id and the selected action. edited, navigable and isCompleted all depend on this id, so they
        // turn false.
        mSelectedActionId = "";
        mSelectedAction = null;
    }

    /**
     * @return true if an action has been selected.
     * */
    @Override
    public boolean edited() {
        // An empty id means no selection, because a successful set always stores a non-empty
        // matching action id.
        return !mSelectedActionId.isEmpty();
    }

    /**
     * @return true if an action has been selected.
     * */
    @Override
    public boolean navigable() {
        //To proceed to the next step from the task excluded line item step, user must select an action.
        return edited();
    }

    /**
     * Completion state is the same as the navigability of the step.
     * */
    @Override
    public boolean isCompleted() {
        return edited();
    }

    /**
     * This step has no forward prompt.
     */
    @Override
    public String forwardPrompt(Context context) {
        return null;
    }

    /**
     * This step has no backward prompt.
     *
     * @param context the context of the application.
     */
    @Override
    public String backwardPrompt(Context context) {
        return null;
    }

    /**
     * Nothing to update when a linked step changes.
     *
     * @param linkedStep the linked step whose state was updated.
     */
    @Override
    void linkedStepUpdated(ActionStep linkedStep) {
    }
}
