/*
 * Builds the ordered list of steps a user fills in to carry out one task action, then turns the
 * filled steps into a TSOfflineAction plus its media. The Builder picks one of two private
 * constructors. A TASK wizard puts a task selection step at index 0, followed by the steps
 * generated from the action. A LOCATION or SHIFT wizard holds only the generated steps, with
 * confirmation steps included. Steps come from visiting the action, and each new step then gets
 * initial values. For task wizards, a selection listener adds or removes a TaskExcludedLIStep at
 * the end of the list, and that step's listener appends the steps for whichever excluded action
 * the user picks. Step-list edits made after construction hold mStepsEditLock, while the task map
 * is read under the wizard's own monitor; requestOfflineAction reads both to build the request for
 * the wizard's type.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskCSAction;
import com.valnoro.common.model.tasksys.actions.ATaskCashDeliveryAction;
import com.valnoro.common.model.tasksys.actions.ATaskConfirmAction;
import com.valnoro.common.model.tasksys.actions.ATaskCustomPropertyAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.actions.ATaskPhotoAction;
import com.valnoro.common.model.tasksys.actions.ATaskSelectInputAction;
import com.valnoro.common.model.tasksys.actions.ATaskSignAction;
import com.valnoro.common.model.tasksys.actions.ATaskUndefinedAction;
import com.valnoro.common.model.tasksys.actions.ATaskUserInputAction;
import com.valnoro.common.model.tasksys.actions.iTaskActionVisitor;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSCombinedTask;
import com.valnoro.common.model.tasksys.context.ATSCombinedTaskAction;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.wizard.IWizard;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.LocationServices;
import com.valnoro.common.webservice.api.tasksys.ShiftServices;
import com.valnoro.common.webservice.api.tasksys.TaskServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;

/**
 * The steps are exposed through the IWizard contract: getSteps, tryGetStep, reset and edited work
 * on the same live mActionSteps list that the listeners below reshape.
 */
public class ActionWizard implements IWizard<ActionStep> {

    /**
     * A copy-on-write list lets edited(), tryGetExcludedLIStep and the for-each loops iterate a
     * snapshot while listeners add or remove steps; after construction, structural edits are made
     * while holding mStepsEditLock.
     */
    private final List<ActionStep> mActionSteps = new CopyOnWriteArrayList<>();
    /**
     * Keyed by task id in the order of getAvailableTasks(), so getEditableTasks().get(0) is the
     * first available task; it stays empty for location and shift wizards.
     */
    private final Map<String, AEditableTask> mTasksMap = new LinkedHashMap<>();
    /**
     * A separate lock from the wizard's monitor, so step-list edits don't wait on the synchronized
     * task-map readers.
     */
    private final Object mStepsEditLock = new Object();

    /**
     * Is 0 for task wizards, whose selection step is always inserted first, and -1 for location
     * and shift wizards, which have no selection step; tryGetStep(-1) returns a failure rather
     * than throwing.
     */
    private final int TASK_SEL_STEP_INDEX;
    private final ApplicationContext mAppContext;
    private final TSOfflineAction.Type mType;
    private final ATaskAction mTaskAction;
    private final String mReferenceId;
    /**
     * True only when the combined task is an ATSCombinedTaskAction; the flag is passed unchanged
     * to TaskServices.getActionRequest and is false for every location or shift wizard.
     */
    private final boolean mCombinedTaskAction;
    /**
     * Holds either the bundle id or an exception that says why no id could be found;
     * tryGetBundleId hands out this same object.
     */
    private final TryGetObject<String> mBundleId;
    //optional attribute for only location action request
    private final TryGetObject<String> mShiftId;
    //optional attribute for only location action request
    private final int mSnapshotVersion;
    /**
     * Filled only by the location/shift constructor from the builder's optional list and sent only
     * with location requests; a null list leaves it empty.
     */
    private final List<String> mTaskIds = new ArrayList<>();

    /**
     * The task constructor checks its inputs first and derives bundle, shift and snapshot values
     * from the first available task. It then wraps each task and wires the two listeners before
     * any step that could fire them exists.
     */
    private ActionWizard(ApplicationContext appContext, ATSCombinedTask combinedTask,
                         ATaskAction taskAction, ATSTask preSelectedTask) {
        if(appContext == null) {
            throw new NullPointerException("Application Context must be non-null");
        }
        if(combinedTask == null || combinedTask.isEmpty()) {
            throw new NullPointerException("Task List can't be null/empty");
        }
        if(taskAction == null) {
            throw new NullPointerException("Task action can't be null");
        }
        // The available list may be empty even though the combined task passed the isEmpty check
        // above; that case is handled separately below.
        final List<ATSTask> taskList = combinedTask.getAvailableTasks();
        TASK_SEL_STEP_INDEX = 0;
        mAppContext = appContext;
        mType = TSOfflineAction.Type.TASK;
        mTaskAction = taskAction;
        mReferenceId = combinedTask.getId();
        mCombinedTaskAction = (combinedTask instanceof ATSCombinedTaskAction);
        //bundle and shift initialization
        if(taskList.isEmpty()) {
            // With no task to look through, the bundle and shift ids are stored as failures
            // carrying explanatory exceptions, and the snapshot version falls back to 0.
            mBundleId = new TryGetObject<>(new NullPointerException("Can't find the bundle id as wizard task list is empty."));
            mShiftId = new TryGetObject<>(new NullPointerException("Can't find the shift id as wizard task list is empty."));
            mSnapshotVersion = 0;
        } else {
            //the bundle is looked up through the first task
            final ATSTask firstTask = taskList.get(0);
            // The bundle is reached as task, then point, then bundle; a missing point or a missing
            // bundle both lead to the fallback branch.
            final APoint point = firstTask.getParent();
            final ABundle bundle = (point == null) ? null : point.getParent();
            if(bundle == null) {
                // Without a bundle, the id comes from the task's own bundleId field, while the
                // shift stays unknown and the snapshot version is 0.
                mBundleId = new TryGetObject<>(firstTask.bundleId);
                mShiftId = new TryGetObject<>(new NullPointerException("Can't find the bundle to get the shift id"));
                mSnapshotVersion = 0;
            } else {
                mBundleId = new TryGetObject<>(bundle.bundleId);
                // A bundle whose shift is empty records a failure naming that bundle id; otherwise
                // the shift id is kept.
                if(bundle.getShift().isEmpty()) {
                    mShiftId = new TryGetObject<>(new NullPointerException("Shift doesn't exist for bundle id["
                            + bundle.bundleId + "]"));
                } else {
                    mShiftId = new TryGetObject<>(bundle.getShift().getId());
                }
                mSnapshotVersion = bundle.getSnapshotVersion();
            }
        }
        // Each task becomes one AEditableTask under its id. A repeated id would replace the
        // earlier wrapper but keep the first insertion position, because LinkedHashMap keeps the
        // original order on a re-put.
        for (ATSTask task : taskList) {
            mTasksMap.put(task.id, new AEditableTask(task));
        }
        // Keeps the excluded-line-item step in step with the selection. FULL and NONE drop it and
        // everything after it, and PARTIAL adds it only when some selected task is itself
        // partially selected.
        selectionStepListener = new TaskSelectionStep.TaskSelectionStepListener() {
            @Override
            public void onSelectionStatusChanged(TaskSelectionStep step) {
                synchronized (mStepsEditLock) {
                    // An action without excluded-line-item actions never gets an excluded step, so
                    // selection changes need no handling.
                    if(mTaskAction.getExcludedLineItemsActions().isEmpty()) return;
                    // Looked up once before the switch; the result decides whether an excluded
                    // step already exists in the list.
                    final TryGetObject<TaskExcludedLIStep> getResult = tryGetExcludedLIStep();

                    //Handle the excluded actions here
                    switch (step.getStepSelectionStatus()) {
                        // Order matters here: the trailing steps are trimmed while the excluded
                        // step is still in the list and its index can be found. If it were removed
                        // first, indexOf would give -1 and the steps after it would remain.
                        case FULL:
                        case NONE:
                            //Removing the current actions from the above
                            if(getResult.success()) {
                                removeTaskExcludedLIStepActions(getResult.getObject());
                                mActionSteps.remove(getResult.getObject());
                            }
                            break;
                        case PARTIAL:
                            boolean partiallyEditableTask = false;

                            // A PARTIAL step status alone is not enough. If, say, every selected
                            // task reports a status other than PARTIAL, the loop finds nothing and
                            // any existing excluded step is removed in the else branch.
                            for(Map.Entry<String, AEditableTask> entry: getSelectedMap().entrySet()) {
                                if(entry.getValue().getTaskSelectionStatus() == EditStatus.PARTIAL) {
                                    partiallyEditableTask = true;
                                    break;
                                }
                            }
                            if(partiallyEditableTask) {
                                // The step is created only when it is missing, so repeated PARTIAL
                                // events never append a second one; it goes to the end of the
                                // list, after the action's own steps.
                                if(!getResult.success()) {
                                    TaskExcludedLIStep newStep = new TaskExcludedLIStep(mTaskAction.getExcludedLineItemsActions());
                                    mActionSteps.add(newStep);
                                    // The listener is attached after the step is in the list, so
                                    // the step is already findable by indexOf when the listener
                                    // runs.
                                    newStep.setListener(excludedLIStepListener);
                                }
                            } else {
                                //Removing the current actions from the above
                                if(getResult.success()) {
                                    removeTaskExcludedLIStepActions(getResult.getObject());
                                    mActionSteps.remove(getResult.getObject());
                                }
                            }
                            break;
                    }
                }
            }
        };
        // When the user picks another excluded action, the steps generated for the earlier pick
        // are dropped first. That leaves the excluded step last, so the new steps are appended
        // directly after it.
        excludedLIStepListener = new TaskExcludedLIStep.TaskExcludedLIStepListener() {
            @Override
            public void onActionSelectionChanged(TaskExcludedLIStep step) {
                synchronized (mStepsEditLock) {
                    removeTaskExcludedLIStepActions(step);

                    // If no action is selected, the failure is only logged and the excluded step
                    // is left with nothing after it.
                    step.tryGetSelectedAction().getResult(new IObjectResult<ATaskAction>() {
                        @Override
                        public void success(ATaskAction object) {
                            // Generated with showConfirmation false, like the main action's steps
                            // in a task wizard, so confirm actions get no page here either.
                            mActionSteps.addAll(generateActionSteps(object, false));
                        }

                        @Override
                        public void failed(Exception e) {
                            Log.e(e.getMessage() + " At onActionSelectionChanged(...) of ActionWizard");
                        }
                    });
                }
             }
        };
        // The selection step is built over mTasksMap together with the flag for whether line items
        // must be selected; preSelectedTask may be null when the builder was not given one.
        TaskSelectionStep taskSelectionStep = new TaskSelectionStep(mTaskAction.requireLineItemsSelection,
                mTasksMap, preSelectedTask);
        // Inserting at index 0 of the still-empty list makes TASK_SEL_STEP_INDEX true for this
        // wizard.
        mActionSteps.add(TASK_SEL_STEP_INDEX, taskSelectionStep);
        // Confirm actions are skipped for task wizards; generateActionRequestStep later builds a
        // confirm step for them directly from the action.
        mActionSteps.addAll(generateActionSteps(mTaskAction, false));
        //the listener is registered only after the steps have been added
        taskSelectionStep.setSelectionStepListener(selectionStepListener);
    }

    /**
     * The location/shift constructor needs a non-empty bundle that carries a shift, a reference id
     * and an action. Its steps include confirmations and no task selection.
     */
    private ActionWizard(ApplicationContext appContext, TSOfflineAction.Type type,
                         ABundle bundle, String referenceId, ATaskAction taskAction, List<String> taskIds) {
        if(appContext == null) {
            throw new NullPointerException("Application Context must be non-null");
        }
        if(type == null) {
            throw new NullPointerException("Type must be non-null");
        }
        if(bundle == null || bundle.isEmpty()) {
            throw new NullPointerException("Bundle must be non-null & non-empty");
        }
        // Because the shift is checked here, mBundleId and mShiftId always hold values in these
        // wizards, unlike the task constructor's fallbacks.
        if(bundle.getShift().isEmpty()) {
            throw new NullPointerException("Bundle shift info must be non-empty");
        }
        if(referenceId == null) {
            throw new NullPointerException("Reference Id must be non-null");
        }
        if(taskAction == null) {
            throw new NullPointerException("Task action can't be null");
        }
        // The ids are copied into the wizard's own list, so later changes to the caller's list are
        // not seen.
        if(taskIds != null) {
            mTaskIds.addAll(taskIds);
        }
        // The value -1 marks that no selection step exists in this wizard.
        TASK_SEL_STEP_INDEX = -1;
        mAppContext = appContext;
        mType = type;
        mBundleId = new TryGetObject<>(bundle.bundleId);
        mShiftId = new TryGetObject<>(bundle.getShift().getId());
        mSnapshotVersion = bundle.getSnapshotVersion();
        mReferenceId = referenceId;
        mTaskAction = taskAction;
        // Location and shift wizards never act on a combined task action.
        mCombinedTaskAction = false;
        //No task selection step for location/shift actions
        mActionSteps.addAll(generateActionSteps(taskAction, true));
    }

    /**
     * Turns an action into steps by visitor dispatch: each supported kind yields one step with a
     * null parent, and a multi action contributes its flattened child steps. Other, undefined and,
     * when showConfirmation is false, confirm actions yield nothing, so the result can be empty;
     * for example, a lone confirm action in a task wizard gives no steps.
     */
    private List<TaskActionStep> generateActionSteps(final ATaskAction taskAction, final boolean showConfirmation) {
        final List<TaskActionStep> steps = new ArrayList<>();
        taskAction.iVisitAction(new iTaskActionVisitor() {
            @Override
            public void visitWithAction(ATaskCustomPropertyAction action) {
                steps.add(new TaskCPActionStep(action, null));
            }

            @Override
            public void visitWithAction(ATaskMultiAction action) {
                // The multi step is used only to expand its children into this flat list, and the
                // showConfirmation flag is passed on to that expansion.
                steps.addAll(new TaskMultiActionStep(action).getActionSteps(showConfirmation));
            }

            @Override
            public void visitWithAction(ATaskUserInputAction action) {
                steps.add(new TaskUserInputActionStep(action, null));
            }

            @Override
            public void visitWithAction(ATaskPhotoAction action) {
                steps.add(new TaskPhotoActionStep(action, null));
            }

            @Override
            public void visitWithAction(ATaskOtherAction action) {
                //Nothings as the case is not handled right now
            }

            @Override
            public void visitWithAction(ATaskCashDeliveryAction action) {
                steps.add(new TaskCODActionStep(action, null));
            }

            @Override
            public void visitWithAction(ATaskUndefinedAction action) {
                //Nothings as the case is not handled right now
            }

            @Override
            public void visitWithAction(ATaskConfirmAction action) {
                // Confirm steps appear only in location and shift wizards, which call this with
                // true.
                if(showConfirmation) {
                    steps.add(new TaskConfirmActionStep(action, null));
                }
            }

            @Override
            public void visitWithAction(ATaskSignAction action) {
                steps.add(new TaskSignActionStep(action, null));
            }

            @Override
            public void visitWithAction(ATaskCSAction action) {
                steps.add(new TaskCSActionStep(action, null));
            }

            @Override
            public void visitWithAction(ATaskSelectInputAction action) {
                steps.add(new TaskSelectInputActionStep(action, null));
            }
        });
        //Setting the initial values for the steps
        for(final TaskActionStep step: steps) {
            // Every generated step gets its initial values before the list is handed back, so
            // callers never see an uninitialised sign step.
            setStepInitialValues(step);
        }
        return steps;
    }

    /**
     * Only sign steps receive values here: front-camera availability and a default name chosen by
     * the action's name type. Multi steps forward the visit to their children, and every other
     * kind is left as created.
     */
    private void setStepInitialValues(final ActionStep actionStep) {
        actionStep.visitToStep(new IActionStepVisitor() {
            @Override
            public void visitToStep(TaskSignActionStep signActionStep) {
                //determining whether front camera is available or not.
                signActionStep.setHasFrontCamera(Utils.hasFrontCamera(mAppContext.getContext()));
                //initial value for showing the name in the name entry view
                switch (signActionStep.getAction().getNameType()) {
                    // Name type 0 uses the first task in the map, selected or not, capitalised
                    // word by word; for example, a target name of "north depot" becomes "North
                    // Depot". Location and shift wizards have no tasks, so no name is set.
                    case 0:
                        //default first customer name
                        List<AEditableTask> tasks = getEditableTasks();
                        if(!tasks.isEmpty()) {
                            signActionStep.setCustomerName(WordUtils.capitalize(tasks
                                    .get(0).getTask().targetResource.getName()));
                        }
                        break;
                    // Name type 10 takes the logged-in profile's name; with no profile, and for
                    // any name type other than 0 or 10, the name stays unset.
                    case 10:
                        //logged in user's name
                        final TryGetObject<AUserProfile> getUserProfile = StaticContext.tryGetLoggedInUserProfile();
                        if(getUserProfile.success()) {
                            signActionStep.setCustomerName(WordUtils.capitalize(getUserProfile.getObject().name));
                        }
                        break;
                }
                // The additional step is visited with this same visitor, so it is initialised by
                // the same rules as a top-level step.
                if(signActionStep.getAdditionalStep() != null) {
                    signActionStep.getAdditionalStep().visitToStep(this);
                }
            }

            @Override
            public void visitToStep(TaskCSActionStep csActionStep) {
            }

            @Override
            public void visitToStep(TaskCODActionStep codActionStep) {
            }

            @Override
            public void visitToStep(TaskCPActionStep cpActionStep) {
            }

            @Override
            public void visitToStep(TaskConfirmActionStep confirmActionStep) {
            }

            @Override
            public void visitToStep(TaskPhotoActionStep photoActionStep) {
            }

            @Override
            public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {
            }

            @Override
            public void visitToStep(TaskUserInputActionStep userInputActionStep) {
            }

            @Override
            public void visitToStep(TaskExcludedLIStep taskExcludedLIStep) {
            }

            // Forwarding lets a sign step nested inside a multi step still get its camera flag and
            // default name.
            @Override
            public void visitToStep(TaskMultiActionStep taskMultiActionStep) {
                //multi action step passes along initial values request to
                //its inner actions
                for(ActionStep step: taskMultiActionStep.getActionSteps()) {
                    step.visitToStep(this);
                }
            }

            @Override
            public void visitToStep(TaskLISelectionStep taskLISelectionStep) {
            }

            @Override
            public void visitToStep(TaskSelectionStep taskSelectionStep) {
            }
        });
    }


    @Override
    public List<ActionStep> getSteps() {
        return mActionSteps;
    }

    /**
     * Walks backwards from the step before currentStep, prepending each one, so the result keeps
     * list order and ends with currentStep. The walk stops after an excluded step is prepended, at
     * a sign step that shows a summary page (that step is left out), or at the list start. For
     * example, [Sel, Photo, Sign(summary), Input, Confirm] with currentStep Confirm gives [Input,
     * Confirm]; a currentStep not in the list gives just [currentStep].
     */
    public List<ActionStep> getStepsTillLastSummaryStep(ActionStep currentStep) {
        final List<ActionStep> steps = new ArrayList<>();
        int startIndex = mActionSteps.indexOf(currentStep) - 1;
        // One-element arrays let the anonymous visitor set flags that the enclosing while loop
        // reads, since captured locals must be effectively final.
        final boolean[] summaryStepFound = {false};
        final boolean[] excludedStepFound = {false};
        //adding the current step
        steps.add(currentStep);

        IActionStepVisitor visitor = new IActionStepVisitor() {
            @Override
            public void visitToStep(TaskSelectionStep taskSelectionStep) {
                steps.add(0, taskSelectionStep);
            }

            @Override
            public void visitToStep(TaskLISelectionStep taskLISelectionStep) {
                throw new UnsupportedOperationException("Task LI action step not supported for the module getStepsTillLastSummaryStep()");
            }

            @Override
            public void visitToStep(TaskExcludedLIStep taskExcludedLIStep) {
                steps.add(0, taskExcludedLIStep);
                // The excluded step is the last one returned; steps before it are not part of the
                // result.
                excludedStepFound[0] = true;
            }

            @Override
            public void visitToStep(TaskSignActionStep signActionStep) {
                // A summary sign step ends the range and is not itself included; a sign step
                // without a summary page is treated like any other step.
                if(signActionStep.getAction().showSummaryPage) {
                    summaryStepFound[0] = true;
                } else {
                    steps.add(0, signActionStep);
                }
            }

            @Override
            public void visitToStep(TaskPhotoActionStep photoActionStep) {
                steps.add(0, photoActionStep);
            }

            @Override
            public void visitToStep(TaskUserInputActionStep userInputActionStep) {
                steps.add(0, userInputActionStep);
            }

            @Override
            public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {
                steps.add(0, selectInputActionStep);
            }

            @Override
            public void visitToStep(TaskMultiActionStep taskMultiActionStep) {
                // Multi steps are flattened into their children when the list is built, so this
                // visitor rejects one if it is ever found in the list.
                throw new UnsupportedOperationException("Multi action step not supported for the module getStepsTillLastSummaryStep()");
            }

            @Override
            public void visitToStep(TaskConfirmActionStep confirmActionStep) {
                steps.add(0, confirmActionStep);
            }

            @Override
            public void visitToStep(TaskCPActionStep cpActionStep) {
                steps.add(0, cpActionStep);
            }

            @Override
            public void visitToStep(TaskCODActionStep codActionStep) {
                steps.add(0, codActionStep);
            }

            @Override
            public void visitToStep(TaskCSActionStep csActionStep) {
                steps.add(0, csActionStep);
            }
        };

        //reversing the process to reach out the start of the step.
        while(startIndex >= 0 && !summaryStepFound[0] && !excludedStepFound[0]) {
            // Each visited step either prepends itself or sets a stop flag, and the flags are
            // checked before the next step is visited.
            mActionSteps.get(startIndex).visitToStep(visitor);
            startIndex--;
        }
        return steps;
    }

    public int getTaskSelectionStepIndex() {
        return TASK_SEL_STEP_INDEX;
    }

    /**
     * Holds the wizard's monitor so the map isn't iterated while another synchronized method is
     * using it; the tasks come back in map order.
     */
    public synchronized List<ATSTask> getSelectedTasks() {
        final List<ATSTask> selectedTasks = new ArrayList<>();
        for(AEditableTask editableTask: mTasksMap.values()) {
            if(editableTask.isSelected()) {
                selectedTasks.add(editableTask.getTask());
            }
        }
        return selectedTasks;
    }

    /**
     * Returns the wizard's own AEditableTask objects, so changes made through them are seen by the
     * request built later.
     */
    public synchronized List<AEditableTask> getSelectedEditableTasks() {
        final List<AEditableTask> selectedTasks = new ArrayList<>();
        for(AEditableTask editableTask: mTasksMap.values()) {
            if(editableTask.isSelected()) {
                selectedTasks.add(editableTask);
            }
        }
        return selectedTasks;
    }

    /**Only for internal use, do not make the method public*/
    private synchronized List<AEditableTask> getEditableTasks() {
        // A new list of the current wrappers, so callers can iterate it without holding the
        // monitor.
        return new ArrayList<>(mTasksMap.values());
    }

    /**
     * A fresh LinkedHashMap of the selected entries in original order; both the selection listener
     * and requestTaskAction read it.
     */
    public synchronized Map<String, AEditableTask> getSelectedMap() {
        Map<String, AEditableTask> map = new LinkedHashMap<>();
        for(Map.Entry<String, AEditableTask> entry : mTasksMap.entrySet()) {
            if(entry.getValue().isSelected()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /**
     * Is true as soon as any selected task holds at least one line item, and false for an empty
     * map.
     */
    public synchronized boolean containLineItemSelection() {
        for(AEditableTask editableTask: mTasksMap.values()) {
            if(editableTask.isSelected() && editableTask.getLineItems().size() > 0) return true;
        }
        return false;
    }

    public ATaskAction getTaskAction() {
        return mTaskAction;
    }

    public TSOfflineAction.Type getType() {
        return mType;
    }

    /**
     * Checks the ids of every available task, whether or not it is selected.
     */
    public synchronized boolean containsTask(String taskId) {
        return mTasksMap.containsKey(taskId);
    }

    public synchronized TryGetObject<String> tryGetBundleId() {
        return mBundleId;
    }

    /**
     * Returns true only when every wrapped task is found in the given bundle with an equal
     * updatedAt. A single missing or changed task gives false, and an empty map gives true.
     */
    public synchronized boolean invalidateTasks(ABundle bundle) {
        //simple loop the map to find outs the current tasks are the same as
        //provided bundle's version task's value
        for(AEditableTask editableTask : mTasksMap.values()) {
            TryGetObject<ATSTask> getBundleTask = bundle.tryGetTask(editableTask.getTask().id);
            if(getBundleTask.success() && (
                    (getBundleTask.getObject().updatedAt.compareTo(editableTask.getTask().updatedAt)) == 0)) continue;
            else return false;
        }
        return true;
    }

    @Override
    public TryGetObject<ActionStep> tryGetStep(int index) {
        try {
            return new TryGetObject<>(mActionSteps.get(index));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return new TryGetObject<>(e);
        }
    }

    /**
     * Cleanup is delegated to the shared file-cache singleton, so it is not limited to this
     * wizard's steps.
     */
    public void mediaCleanup() {
        final ActionWizardFileCache manager = ActionWizardFileCache.getInstance();
        manager.doMediaCleanup();
    }

    /**
     * Called once, on the calling thread, with the built offline action and the media gathered
     * from the request steps.
     */
    public interface OfflineActionRequestListener {
        void onSuccess(TSOfflineAction offlineAction, List<TSActionMedia> mediaList);
    }

    /**
     * Replaces every step from startIndex to the end with a new instance of the same kind, with
     * the same action and parent, then reapplies initial values. Resetting the selection step also
     * clears every task's selection, resetting a COD step clears collected COD on every task, and
     * resetting an excluded step removes the steps that were generated after it.
     */
    @Override
    public void reset(int startIndex) {
        //only need to reset the step's value
        synchronized (mStepsEditLock) {
            // The size is read again on each pass because resetting an excluded step removes the
            // steps after it, which ends the loop early.
            for(; startIndex < mActionSteps.size(); startIndex++) {
                // A one-element holder so the anonymous visitor can hand back the new step.
                final ActionStep[] newInstance = {null};
                mActionSteps.get(startIndex).visitToStep(new IActionStepVisitor() {
                    @Override
                    public void visitToStep(TaskSelectionStep taskSelectionStep) {
                        // The new selection step starts without the pre-selected task and gets the
                        // same listener as the original.
                        TaskSelectionStep newStep = new TaskSelectionStep(taskSelectionStep
                                .isRequireLineItemSelection(), mTasksMap, null);
                        newStep.setSelectionStepListener(selectionStepListener);
                        newInstance[0] = newStep;
                        //also taking care of resetting the taskMap objects
                        for(AEditableTask editableTask: mTasksMap.values()) {
                            // Every task returns to NONE with an empty map, so the old selection
                            // does not leak into the new step.
                            editableTask.setSelectionStatus(EditStatus.NONE, new HashMap<>(), false);
                        }
                    }

                    @Override
                    public void visitToStep(TaskLISelectionStep taskLISelectionStep) {
                        throw new UnsupportedOperationException("Line Item Selection action not supported anymore");
                    }

                    @Override
                    public void visitToStep(TaskExcludedLIStep taskExcludedLIStep) {

                        //remove the indirectly added action steps
                        removeTaskExcludedLIStepActions(taskExcludedLIStep);

                        TaskExcludedLIStep oldStep = new TaskExcludedLIStep(taskExcludedLIStep.getAvailableActions());
                        oldStep.setListener(excludedLIStepListener);
                        newInstance[0] = oldStep;
                    }

                    @Override
                    public void visitToStep(TaskMultiActionStep taskMultiActionStep) {
                        throw new UnsupportedOperationException("Multi action step shouldn't be part of resetting action steps");
                    }

                    @Override
                    public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {
                        newInstance[0] = new TaskSelectInputActionStep(selectInputActionStep
                                .getAction(), selectInputActionStep.tryGetParent().getObject());
                    }

                    @Override
                    public void visitToStep(TaskSignActionStep signActionStep) {
                        TaskSignActionStep oldStep = new TaskSignActionStep(signActionStep
                                .getAction(), signActionStep
                                .tryGetParent().getObject());
                        // The additional step is reset through this same visitor, which stores the
                        // new step in newInstance[0]. It is read back and cast right away, and
                        // only then overwritten by the sign step, which is why that assignment has
                        // to come last.
                        if(signActionStep.getAdditionalStep() != null) {
                            //reset the cs part as well
                            signActionStep.getAdditionalStep().visitToStep(this);
                            oldStep.setAdditionalStep((TaskCSActionStep) newInstance[0]);
                        }
                        newInstance[0] = oldStep;//is preferred at last statement
                    }

                    @Override
                    public void visitToStep(TaskPhotoActionStep photoActionStep) {
                        newInstance[0] = new TaskPhotoActionStep(photoActionStep.getAction(),
                                photoActionStep.tryGetParent().getObject());
                    }

                    @Override
                    public void visitToStep(TaskUserInputActionStep userInputActionStep) {
                        newInstance[0] = new TaskUserInputActionStep(userInputActionStep.getAction(),
                                userInputActionStep.tryGetParent().getObject());
                    }

                    @Override
                    public void visitToStep(TaskConfirmActionStep confirmActionStep) {
                        newInstance[0] = new TaskConfirmActionStep(confirmActionStep
                                .getAction(), confirmActionStep
                                .tryGetParent().getObject());
                    }

                    @Override
                    public void visitToStep(TaskCPActionStep taskCPActionStep) {
                        newInstance[0] = new TaskCPActionStep(taskCPActionStep.getAction(),
                                taskCPActionStep.tryGetParent().getObject());
                    }

                    @Override
                    public void visitToStep(TaskCODActionStep codActionStep) {
                        TaskCODActionStep oldStep = new TaskCODActionStep(codActionStep
                                .getAction(), codActionStep
                                .tryGetParent().getObject());

                        //resetting the collected cod
                        for(AEditableTask etask: mTasksMap.values()) {
                            // Collected COD is stored per task, so all tasks are cleared even
                            // though only one COD step is being replaced.
                            etask.resetCOD();
                        }
                        newInstance[0] = oldStep;//is preferred at last statement
                    }

                    @Override
                    public void visitToStep(TaskCSActionStep csActionStep) {
                        newInstance[0] = new TaskCSActionStep(csActionStep.getAction(),
                                csActionStep.tryGetParent().getObject());
                    }
                });
                //Setting the initial values as steps are reset now.
                setStepInitialValues(newInstance[0]);
                // Setting at the same index keeps the order of the steps and the position of the
                // selection step.
                mActionSteps.set(startIndex, newInstance[0]);
            }
        }
    }

    /** Checks whether any of the step has any unsaved information */
    @Override
    public boolean edited() {
        // Iterates the current snapshot and stops at the first step with unsaved input; an empty
        // list counts as not edited.
        for(ActionStep actionStep: mActionSteps) {
            if(actionStep.edited()) return true;
        }
        return false;
    }

    /**
     * Dispatches on the type fixed at build time; each request path holds the wizard's monitor and
     * reports its result through the listener before returning.
     */
    public synchronized void requestOfflineAction(final OfflineActionRequestListener listener) throws Exception {
        switch (mType) {
            case TASK:
                requestTaskAction(listener);
                break;
            case LOCATION:
                requestLocationAction(listener);
                break;
            case SHIFT:
                requestShiftAction(listener);
                break;
            default:
                throw new UnsupportedOperationException("Unknown wizard Type[" + mType + "] found for requestOfflineAction.");
        }
    }

    /**
     * Finds the step carrying the main action first, which throws if none is found, then requires
     * at least one selected task. The excluded-action step is optional. The request JSON, ids and
     * entity info all come from the same selected tasks, and the listener is called synchronously.
     */
    private synchronized void requestTaskAction(final OfflineActionRequestListener listener) throws Exception {
        if(listener == null) {
            throw new NullPointerException("Offline action request listener must be non-null to provide the result " +
                    "of offline action request.");
        }
        //checking & generating step requests
        final TaskActionStep actionStepRequest = generateActionRequestStep(mTaskAction, mActionSteps);

        // Selection is checked after the request step is found, so a missing step is reported
        // before an empty selection.
        final List<ATSTask> selectedTasks = getSelectedTasks();
        if(selectedTasks.isEmpty()) {
            throw new UnsupportedOperationException("Task action can't be requested with 0 selected tasks.");
        }

        //trying to get any excluded LI step
        TryGetObject<TaskActionStep> getLIExcludeAction;
        // There are three outcomes: no excluded step, an excluded step with no chosen action, or
        // the request step for the chosen action. Only the last is a success; the others carry
        // their exception on to the request generator.
        final TryGetObject<TaskExcludedLIStep> getLIExcludeStep = tryGetExcludedLIStep();
        if(getLIExcludeStep.success()) {
            //excluded action step was found, grabbing the selected action step for the
            //excluded LI actions.
            final TryGetObject<ATaskAction> getSelectedTaskAction = getLIExcludeStep
                    .getObject().tryGetSelectedAction();
            if(getSelectedTaskAction.success()) {
                //Proceeding to get the requested job action step
                getLIExcludeAction = new TryGetObject<>(generateActionRequestStep(
                        getSelectedTaskAction.getObject(), mActionSteps));
            } else {
                //excluded line items' selected action step was not found
                getLIExcludeAction = new TryGetObject<>(getSelectedTaskAction.getException());
            }
        } else {
            //since excluded action was not found, fwd the exception to the request generator
            getLIExcludeAction = new TryGetObject<>(getLIExcludeStep.getException());
        }

        //provides the IDS the job request bundle.
        final String ids = TSOfflineAction.getIdsStr(selectedTasks);
        //provides the EntityInfo about the task
        final String eInfo = ATSCombinedTask.getEntityInfo(mAppContext.getContext(), selectedTasks);

        // The selected map is rebuilt here, so the JSON reflects the selection at the moment of
        // the request.
        final TaskServices actionRequestGenerator = new TaskServices();
        final JSONObject requestJSON = actionRequestGenerator.getActionRequest(actionStepRequest,
                getSelectedMap(), getLIExcludeAction, mCombinedTaskAction);
        //grabbing the medias consisting of both confirmation step and excluded LI step
        final List<TSActionMedia> mediaList = actionStepRequest.getMediaList();
        if(getLIExcludeAction.success()) {
            mediaList.addAll(getLIExcludeAction.getObject().getMediaList());
        }

        // The reference id is the combined task's id taken in the constructor.
        listener.onSuccess(getOfflineAction(TSOfflineAction.Type.TASK, mReferenceId, ids, eInfo, requestJSON),
                mediaList);
    }

    /**
     * Builds a shift request from the bundle id, the reference id and the main action's step; it
     * has no task ids or entity info.
     */
    private synchronized void requestShiftAction(final OfflineActionRequestListener listener) throws Exception {

        if(listener == null) {
            throw new NullPointerException("Offline Shift action request listener must be non-null to provide the result " +
                    "of shift action request.");
        }

        final TaskActionStep actionStepRequest = generateActionRequestStep(mTaskAction, mActionSteps);

        final ShiftServices actionRequestGenerator = new ShiftServices();
        // The bundle id always holds a value here, since only the location/shift constructor
        // creates SHIFT wizards and it required a bundle.
        final JSONObject requestJSON = actionRequestGenerator
                .getActionRequest(mBundleId.getObject(), mReferenceId, actionStepRequest);

        listener.onSuccess(getOfflineAction(TSOfflineAction.Type.SHIFT, mReferenceId, "", "", requestJSON),
                actionStepRequest.getMediaList());
    }

    /**
     * A location request also carries the bundle's snapshot version, the shift id and the optional
     * task ids; ids and entity info are empty strings.
     */
    private synchronized void requestLocationAction(final OfflineActionRequestListener listener) throws Exception {

        if(listener == null) {
            throw new NullPointerException("Offline location action request listener must be non-null to provide the result " +
                    "of location action request.");
        }

        final TaskActionStep actionStepRequest = generateActionRequestStep(mTaskAction, mActionSteps);

        final LocationServices actionRequestGenerator = new LocationServices();
        final JSONObject requestJSON = actionRequestGenerator.getActionRequest(mSnapshotVersion,
                mBundleId.getObject(), mShiftId.getObject(), mReferenceId, actionStepRequest, mTaskIds);

        listener.onSuccess(getOfflineAction(TSOfflineAction.Type.LOCATION, mReferenceId, "", "", requestJSON),
                actionStepRequest.getMediaList());
    }

    /**
     * Every offline action is stamped with the logged-in user's id and the wizard's main action,
     * whatever the type.
     */
    private synchronized TSOfflineAction getOfflineAction(TSOfflineAction.Type type, String referenceId,
                                             String ids, String eInfo, JSONObject requestJSON) {
        return new TSOfflineAction(
                0L,
                type,
                referenceId,
                StaticContext.getUserId(),
                ids,
                eInfo,
                false,
                mTaskAction,
                requestJSON);
    }

    /**
     * Returns the first excluded step in list order; the selection listener creates one only when
     * none exists.
     */
    private TryGetObject<TaskExcludedLIStep> tryGetExcludedLIStep() {
        for(ActionStep step: mActionSteps) {
            if(step instanceof TaskExcludedLIStep) {
                return new TryGetObject<>((TaskExcludedLIStep) step);
            }
        }
        return new TryGetObject<>(new NullPointerException("Task Excluded step not found"));
    }

    /**
     * If the step is not in the list, nothing is removed. Otherwise, for example, [Sel, A, Excl,
     * X, Y] becomes [Sel, A, Excl]. The steps are collected first and removed in one call, so the
     * indexes don't shift during the loop.
     */
    private void removeTaskExcludedLIStepActions(TaskExcludedLIStep step) {
        synchronized (mStepsEditLock) {
            //removes every step that follows the excluded LI step
            final int index = mActionSteps.indexOf(step);
            if(index < 0) return;

            final List<ActionStep> removableSteps = new ArrayList<>();
            for(int i = index + 1; i < mActionSteps.size(); i++) {
                removableSteps.add(mActionSteps.get(i));
            }
            mActionSteps.removeAll(removableSteps);
        }
     }

    /**
     * Finds the step that carries the request for taskAction. Type 10 always gets a new confirm
     * step, because task wizards never put confirm steps in the list. Type 50 regroups the
     * flattened inner steps whose parent has this action's id into a new multi step, in the
     * action's order, with the action's own confirmations. Any other type returns the first step
     * with the same action id. Throws NullPointerException when nothing matches.
     */
    private TaskActionStep generateActionRequestStep(ATaskAction taskAction, List<ActionStep> actionSteps) {
        // Dispatches on the action's numeric type code; the Javadoc above gives the handling of
        // codes 10 and 50.
        switch (taskAction.type) {
            case 10:
                //confirmation action
                return new TaskConfirmActionStep((ATaskConfirmAction) taskAction, null);

            case 50:
                //multi action
                final List<TaskActionStep> actionStepList = new ArrayList<>();
                // The children in the action's order: confirmations as the action gives them (task
                // wizards show no page for them), the others as their pages filled them in.
                for(TaskActionStep child: new TaskMultiActionStep((ATaskMultiAction) taskAction).getActionSteps(true)) {
                    if(child instanceof TaskConfirmActionStep) {
                        actionStepList.add(child);
                        continue;
                    }
                    // For each non-confirm child, the first list step whose parent multi has this
                    // action's id and whose own action id matches the child is taken. A child with
                    // no such step is skipped, so the new multi step may hold fewer children than
                    // the action defines.
                    for(ActionStep actionStep: actionSteps) {
                        if(actionStep instanceof TaskActionStep) {
                            final TaskActionStep taskActionStep = (TaskActionStep) actionStep;
                            final TryGetObject<TaskMultiActionStep> getParent = taskActionStep.tryGetParent();
                            if(getParent.success() && getParent.getObject().getAction().id.equals(taskAction.id)
                                    && taskActionStep.getAction().id.equals(child.getAction().id)) {
                                actionStepList.add(taskActionStep);
                                break;
                            }
                        }
                    }
                }
                // Confirm children count toward this check, so it fails only when neither a
                // confirm child nor a matching filled step was found.
                if(actionStepList.isEmpty()) {
                    throw new NullPointerException("Failed to find Multi-action steps matching the provided action id");
                }
                return new TaskMultiActionStep((ATaskMultiAction) taskAction, actionStepList);

            default:
                //since the type is not confirmation/multi type, the step is looked up by the action id.
                for(ActionStep actionStep: actionSteps) {
                    // Returns the first step in list order with a matching action id, whether that
                    // step is top-level, inside a multi, or after the excluded step.
                    if(actionStep instanceof TaskActionStep) {
                        final TaskActionStep taskActionStep = (TaskActionStep) actionStep;
                        if(taskActionStep.getAction().id.equals(taskAction.id)) return taskActionStep;
                    }
                }
                // Leaving the switch means no step matched, which ends in the exception below.
                break;
        }

        throw new NullPointerException("Failed to find action step matching the provided action id");
    }

    /**
     * Assigned only by the task constructor and null in location and shift wizards; reset reuses
     * them when it rebuilds selection or excluded steps.
     */
    private TaskExcludedLIStep.TaskExcludedLIStepListener excludedLIStepListener;
    private TaskSelectionStep.TaskSelectionStepListener selectionStepListener;

    /**
     * A TASK wizard needs setCombinedTask and setTaskAction, with setPreSelectedTask optional.
     * LOCATION and SHIFT need setBundle, setReferenceId and setTaskAction, with setTaskIds
     * optional. A missing required value surfaces as an exception from the constructor when build
     * runs.
     */
    public static class Builder {

        private ApplicationContext appContext;
        private TSOfflineAction.Type type;
        private ATaskAction taskAction;
        private String referenceId;
        private ABundle bundle;
        private ATSCombinedTask combinedTask;
        private List<String> taskIds;
        private ATSTask preSelectedTask;

        /**
         * Context and type are checked here because build chooses the constructor by type alone.
         */
        public Builder(ApplicationContext appContext, TSOfflineAction.Type type) {
            if(appContext == null) {
                throw new NullPointerException("Application context must be non-null for the action wizard builder");
            }
            if(type == null) {
                throw new NullPointerException("Type must be non-null for the action wizard builder");
            }
            this.appContext = appContext;
            this.type = type;
        }

        public Builder setTaskAction(ATaskAction taskAction) {
            this.taskAction = taskAction;
            return this;
        }

        public Builder setReferenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public Builder setBundle(ABundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setCombinedTask(ATSCombinedTask combinedTask) {
            this.combinedTask = combinedTask;
            return this;
        }

        //optional call for Location type Action Wizard creation
        public Builder setTaskIds(List<String> taskIds) {
            this.taskIds = taskIds;
            return this;
        }

        //optional call for task type Action Wizard creation.
        public Builder setPreSelectedTask(ATSTask preSelectedTask) {
            this.preSelectedTask = preSelectedTask;
            return this;
        }

        public ActionWizard build() {
            ActionWizard wizard;
            // The fields each constructor doesn't use are ignored, so a task id list set on a TASK
            // builder has no effect.
            switch (type) {
                case TASK:
                    wizard = new ActionWizard(appContext, combinedTask, taskAction, this.preSelectedTask);
                    break;
                case LOCATION:
                case SHIFT:
                    wizard = new ActionWizard(appContext, type, bundle, referenceId, taskAction, this.taskIds);
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported type[" + type + "] found inside ActionWizard Builder");
            }
            return wizard;
        }
    }
}
