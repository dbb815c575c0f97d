/*
 * Tracks which tasks of an action wizard are selected and folds each task's own status into one
 * step status: FULL when every task is FULL, NONE when every task is NONE, PARTIAL otherwise. Each
 * task gets a shared listener at construction. On each task edit, the listener recomputes the step
 * status, records that task as the most recent one and, while the step is PARTIAL, snapshots every
 * task's status and intermediate map. A later bulk request for PARTIAL restores those snapshots,
 * while NONE or FULL is pushed to every task. Linked steps are notified when a bulk change or a
 * reset touches the tasks.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskSelectionStep extends ActionStep {


    /**
     * Callback fired from setStepSelectionStatus each time the aggregate status is assigned, even
     * when the new value equals the old one.
     */
    interface TaskSelectionStepListener {

        void onSelectionStatusChanged(TaskSelectionStep selectionStep);

    }

    /**
     * LinkedHashMap keeps the iteration order of the map passed to the constructor, so getTasks,
     * getSelectedTasks and getUnSelectedTasks list tasks in that order.
     */
    private final Map<String, AEditableTask> mTasksMap = new LinkedHashMap<>();
    private TaskSelectionStepListener mStepListener;
    /**
     * Snapshot keyed by task id, used only by setSelectionStatus(PARTIAL). It is emptied on every
     * task edit and refilled only when that edit leaves the step PARTIAL.
     */
    private final Map<String, TaskCache> mTaskStatusMap = new HashMap<>();
    /**
     * Starts at NONE and changes only through setStepSelectionStatus, so it reflects the tasks
     * only after a task edit, a bulk change or a reset has recomputed it.
     */
    private EditStatus mStepSelectionStatus = EditStatus.NONE;
    private boolean mRequireLineItemSelection;
    private AEditableTask mRecentUpdatedTask;

    TaskSelectionStep(boolean requireLineItemSelection, Map<String, AEditableTask> tasks, ATSTask preSelectedTask) {
        mRequireLineItemSelection = requireLineItemSelection;
        AEditableTask.AEditableTaskListener tListener = new AEditableTask.AEditableTaskListener() {

            @Override
            public void onItemStatusEdited(AEditableTask editableTask) {
                // The aggregate must be recomputed before the PARTIAL check below, or the snapshot
                // decision would use the status from before this edit.
                updateStepSelectionStatus();
                mRecentUpdatedTask = editableTask;
                // Clearing first drops snapshots from older PARTIAL states. If an edit leaves the
                // step FULL or NONE, the cache stays empty and a later PARTIAL request falls back
                // to FULL for every task.
                mTaskStatusMap.clear();
                if (getStepSelectionStatus() == EditStatus.PARTIAL) {
                    for (AEditableTask editTask : mTasksMap.values()) {
                        TaskCache cache = new TaskCache(editTask.getTaskSelectionStatus(), editTask.getIntermediateMap());
                        mTaskStatusMap.put(editTask.getTask().id, cache);
                    }
                }
            }

        };
        // A null map leaves the step with no tasks. updateStepSelectionStatus then reports FULL,
        // because zero FULL tasks equals a size of zero.
        if (null != tasks) {
            for (AEditableTask editableTask : tasks.values()) {
                // The listener is attached before the tasks are stored, so every task in the step
                // reports its edits back here.
                editableTask.setTaskListener(tListener);
            }
            mTasksMap.putAll(tasks);
        }
        if (preSelectedTask != null) {
            // The result is ignored: if the id is unknown or selection is disabled for that task,
            // the pre-selection silently does nothing. No step listener can be registered yet, so
            // any aggregate change made here notifies nobody.
            tryUpdateSelectionStatus(preSelectedTask.id, EditStatus.FULL);
        }
    }

    public void setSelectionStepListener(TaskSelectionStepListener stepListener) {
        mStepListener = stepListener;
    }

    /**
     * Tasks whose own status is PARTIAL increase neither counter. Example: tasks FULL, PARTIAL,
     * FULL give fullCount 2 of 3 and noneCount 0, so the step becomes PARTIAL.
     */
    private void updateStepSelectionStatus() {
        int fullCount = 0;
        int noneCount = 0;
        for (AEditableTask biTEditableTask : mTasksMap.values()) {
            switch (biTEditableTask.getTaskSelectionStatus()) {
                case NONE:
                    noneCount++;
                    break;
                case FULL:
                    fullCount++;
                    break;
            }
        }
        // FULL is tested before NONE, so an empty step (both counts and size are 0) resolves to
        // FULL.
        if (fullCount == mTasksMap.size()) {
            setStepSelectionStatus(EditStatus.FULL);
        } else if (noneCount == mTasksMap.size()) {
            setStepSelectionStatus(EditStatus.NONE);
        } else {
            setStepSelectionStatus(EditStatus.PARTIAL);
        }
    }

    public EditStatus getStepSelectionStatus() {
        return mStepSelectionStatus;
    }

    private void setStepSelectionStatus(EditStatus selectionStatus) {
        mStepSelectionStatus = selectionStatus;
        if (null != mStepListener) {
            mStepListener.onSelectionStatusChanged(this);
        }
    }

    /**
     * Returns a new list each call, so callers can change it without touching the step's map.
     */
    public synchronized List<AEditableTask> getTasks() {
        return new ArrayList<AEditableTask>(mTasksMap.values());
    }

    public synchronized List<AEditableTask> getSelectedTasks() {
        List<AEditableTask> selectedTasks = new ArrayList<>();
        for (AEditableTask editableTask : mTasksMap.values()) {
            if (editableTask.isSelected()) {
                selectedTasks.add(editableTask);
            }
        }
        return selectedTasks;
    }

    public synchronized List<AEditableTask> getUnSelectedTasks() {
        List<AEditableTask> unSelectedTasks = new ArrayList<>();
        for (AEditableTask editableTask : mTasksMap.values()) {
            if (!editableTask.isSelected()) {
                unSelectedTasks.add(editableTask);
            }
        }
        return unSelectedTasks;
    }

    public synchronized int getSize() {
        return mTasksMap.size();
    }

    public boolean isRequireLineItemSelection() {
        return mRequireLineItemSelection;
    }

    /**
     * Selection is blocked only when all three hold: the task has line items, this step requires
     * line-item selection, and the current network profile reports select-all of line items as
     * disabled.
     */
    public boolean isTaskSelectionDisabled(AEditableTask editableTask) {
        return editableTask.getLineItems().size() > 0 && isRequireLineItemSelection() && !StaticContext.getNetworkProfile(ApplicationManager.getInstacne()).isEnableSelectAllLineItems();
    }

    /**
     * Returns true when at least one task changed. A null status throws, and a status equal to the
     * current aggregate returns false without touching any task.
     */
    public synchronized boolean setSelectionStatus(EditStatus selectionStatus) {
        boolean edited = false;
        if (null == selectionStatus) {
            throw new NullPointerException("Selection status must be non-null");
        }
        if (selectionStatus.equals(getStepSelectionStatus())) {
            return edited;
        }
        switch (selectionStatus) {
            case NONE:
            case FULL:
                for (AEditableTask editableTask : mTasksMap.values()) {
                    // Each task gets a fresh empty intermediate map, so any intermediate state it
                    // held is discarded.
                    if (editableTask.setSelectionStatus(selectionStatus, new HashMap<String, Integer>(), false)) {
                        edited = true;
                    }
                }
                // The requested status is assigned directly instead of being recounted, since
                // every task was just given that same status.
                setStepSelectionStatus(selectionStatus);
                break;
            case PARTIAL:
                for (AEditableTask editableTask : mTasksMap.values()) {
                    // A task with no snapshot is restored as FULL with an empty map. If the whole
                    // cache is empty, every task becomes FULL and the recount below yields FULL
                    // rather than PARTIAL.
                    TaskCache cache = mTaskStatusMap.get(editableTask.getTask().id);
                    if (null == cache) {
                        cache = new TaskCache(EditStatus.FULL, new HashMap<String, Integer>());
                    }
                    if (editableTask.setSelectionStatus(cache.mStatus, cache.mIntermediateMap, false)) {
                        edited = true;
                    }
                }
                // The outcome depends on the restored per-task statuses, so the aggregate is
                // recounted instead of being set to PARTIAL.
                updateStepSelectionStatus();
                break;
        }
        if (edited) {
            notifyLinkedSteps();
        }
        return edited;
    }

    /**
     * Reports the absence of a recently edited task as a failed result rather than by throwing.
     */
    public synchronized TryGetObject<AEditableTask> tryGetRecentUpdatedTask() {
        if (mRecentUpdatedTask == null) {
            return new TryGetObject<>(new NullPointerException("No task updated recently."));
        }
        return new TryGetObject<>(mRecentUpdatedTask);
    }

    /**
     * Yields one of three outcomes: a failure for an unknown id, a failure when
     * isTaskSelectionDisabled blocks the task, or success wrapping the task's own boolean result.
     */
    public synchronized TryGetObject<Boolean> tryUpdateSelectionStatus(String taskId, EditStatus selectionStatus) {
        TryGetObject<AEditableTask> result = tryGetTask(taskId);
        if (result.success()) {
            if (isTaskSelectionDisabled(result.getObject())) {
                return new TryGetObject<>(new UnsupportedOperationException("Network/Action settings not allowed the item selection."));
            } else {
                return new TryGetObject<Boolean>(result.getObject().setSelectionStatus(selectionStatus));
            }
        } else {
            return new TryGetObject<>(result.getException());
        }
    }

    public synchronized TryGetObject<AEditableTask> tryGetTask(String taskId) {
        AEditableTask editableTask = mTasksMap.get(taskId);
        if (editableTask == null) {
            return new TryGetObject<>(new NullPointerException("Editable task not found for the given task id " + taskId));
        }
        return new TryGetObject<AEditableTask>(editableTask);
    }

    @Override
    public synchronized void reset() {
        for (AEditableTask editableTask : mTasksMap.values()) {
            editableTask.setSelectionStatus(EditStatus.NONE, new HashMap<String, Integer>(), false);
        }
        updateStepSelectionStatus();
        // Update linked steps as well...
        notifyLinkedSteps();
    }

    @Override
    public synchronized boolean isCompleted() {
        // Only a fully selected step counts as complete. This makes navigateForwardWithPrompt ask
        // for confirmation whenever the selection is empty or partial.
        return getStepSelectionStatus() == EditStatus.FULL;
    }

    @Override
    public boolean navigateBackwardWithPrompt() {
        return false;
    }

    @Override
    public boolean navigateForwardWithPrompt() {
        return !isCompleted();
    }

    @Override
    public String backwardPrompt(Context context) {
        return null;
    }

    @Override
    public String forwardPrompt(Context context) {
        return context.getString(R.string.partial_sel_message);
    }

    @Override
    void linkedStepUpdated(ActionStep updatedStep) {
        // Nothing to do for now...
    }

    @Override
    public synchronized boolean edited() {
        // Any selection, full or partial, counts as edited, and navigable reuses this, so the step
        // cannot be left while nothing is selected.
        return getStepSelectionStatus() != EditStatus.NONE;
    }

    @Override
    public boolean navigable() {
        return edited();
    }

    @Override
    public void visitToStep(IActionStepVisitor stepVisitor) {
        stepVisitor.visitToStep(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.item_selection);
    }

    @Override
    public String getDescription() {
        return "";
    }

    /**
     * Holds one task's status and intermediate map. The map's entries are copied into its own
     * HashMap, so later changes to the task's map do not alter the snapshot. Null arguments throw.
     */
    private class TaskCache {

        private EditStatus mStatus;
        private Map<String, Integer> mIntermediateMap = new HashMap<>();

        TaskCache(EditStatus editStatus, Map<String, Integer> intermediateLevelMap) {
            if (null == editStatus) {
                throw new NullPointerException("Status must be non-null");
            }
            if (null == intermediateLevelMap) {
                throw new NullPointerException("Intermediate map must be non-null");
            }
            mStatus = editStatus;
            mIntermediateMap.putAll(intermediateLevelMap);
        }

    }

}
