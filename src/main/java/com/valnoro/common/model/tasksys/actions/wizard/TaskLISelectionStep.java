package com.valnoro.common.model.tasksys.actions.wizard;

import android.content.Context;

import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Action step for selecting the line items of the tasks.
 */
public class TaskLISelectionStep extends ActionStep {
    /**
     * Maintains the list of tasks picked by the user for the current action
     */
    private final List<ATSTask> mSelectedTaskList = new CopyOnWriteArrayList<>();
    /**
     * Whether the selection in this step can be edited.
     */
    private boolean mEditable;

     /**
      * Exposed function for the UI layers to read the list of selected tasks.
      * @return A list of selected tasks
      * */
    public List<ATSTask> getSelectedTaskList() {
        // Returns the live list, not a copy.
        return mSelectedTaskList;
    }

    /**
     * @return whether the selection in this step can be edited.
     * */
    public boolean isEditable() {
        return mEditable;
    }

    TaskLISelectionStep(boolean editable) {
        // Set only here; there is no setter.
        mEditable = editable;
    }

    /**
     * Applies the default selection to the task list; currently does nothing.
     */
    private void setupListDefaultSelection() {
    }

    /**
     * This step never reports itself as edited.
     * */
    @Override
    public boolean edited() {
        return false;
    }

    /**
     * This step has no description.
     */
    @Override
    public String getDescription() {
        return "";
    }

    /**
     * For getting the title of the step to be shown as the preview section title.
     */
    @Override
    public String getTitle(Context context) {
        return "Line Item Selection";
    }

    /**
     * This function checks if a step is completed or not.
     *
     * @return always true.
     */
    @Override
    public boolean isCompleted() {
        return true;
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
     * A prompt is needed when moving forward from an incomplete step.
     */
    @Override
    public boolean navigateForwardWithPrompt() {
        // isCompleted is always true, so this always returns false.
        return !isCompleted();
    }

    /**
     * No prompt is shown when navigating backward.
     */
    @Override
    public boolean navigateBackwardWithPrompt() {
        return false;
    }

    /**
     * Nothing to update when a linked step changes.
     *
     * @param actionStep the linked step whose state was updated.
     */
    @Override
    void linkedStepUpdated(ActionStep actionStep) {

    }

    /**
     * Implementation of reset of basic step classes
     */
    @Override
    public void reset() {
        // Has no effect on the selected task list.
        setupListDefaultSelection();
    }

    /**
     * @return always true.
     */
    @Override
    public boolean navigable() {
        return true;
    }

    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    /**
     * Replaces the selected task list.
     *
     * @param instantSelectedTasks holds the list of tasks which needs to be set as the selected value,
     *                             erasing the previous value.
     */
    void updateSelection(List<ATSTask> instantSelectedTasks) {
        if (instantSelectedTasks == null) {
            throw new NullPointerException("Selected task list can't be null");
        }

        // The elements are copied, so later changes to the argument list do not reach this step.
        mSelectedTaskList.clear();
        mSelectedTaskList.addAll(instantSelectedTasks);
        setupListDefaultSelection();
    }
}
