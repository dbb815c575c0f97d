/*
 * Builds a composite wizard step from a multi-action. The constructor turns each sub-action into a
 * child step that points back to this composite, flattens nested multi-actions into one list, and
 * then attaches the first customer-satisfaction step to the first sign step. That flat actionSteps
 * list is the state every other method reads. getActionSteps copies it, getActionJson sorts each
 * child's JSON into one array per step type, and getMediaList appends every child's media after
 * the base media. Child creation and serialization both pick the step kind through visitor double
 * dispatch; only the confirmation filter in getActionSteps uses an instanceof check.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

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
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskMultiActionStep extends TaskActionStep<ATaskMultiAction> {

    /**
     * Child steps in sub-action order. Within this class only the constructors add to or remove
     * from it.
     */
    private final List<TaskActionStep> actionSteps = new ArrayList<>();


    /**
     * Builds one child step per supported sub-action. Other and undefined sub-actions get no step,
     * so there can be fewer children than sub-actions.
     */
    TaskMultiActionStep(ATaskMultiAction action) {
        super(action, null);
        //this is only a shallow level method. Create child elements by visiting the actions inside the list
        iTaskActionVisitor visitor = new iTaskActionVisitor() {
            @Override
            public void visitWithAction(ATaskConfirmAction action) {
                TaskConfirmActionStep actionStep = new TaskConfirmActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskMultiAction action) {
                // Recurses with this same visitor, so steps from a nested multi-action go straight
                // into this composite's list instead of into a nested composite. For example,
                // [Confirm, Multi[Photo, Sign]] becomes the list [Confirm, Photo, Sign].
                for (ATaskAction subAction : action.getSubActions()) {
                    subAction.iVisitAction(this);
                }
            }

            @Override
            public void visitWithAction(ATaskSignAction action) {
                TaskSignActionStep actionStep = new TaskSignActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskUserInputAction action) {
                TaskUserInputActionStep actionStep = new TaskUserInputActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskSelectInputAction action) {
                TaskSelectInputActionStep actionStep = new TaskSelectInputActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskPhotoAction action) {
                TaskPhotoActionStep actionStep = new TaskPhotoActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskCustomPropertyAction action) {
                TaskCPActionStep actionStep = new TaskCPActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskCSAction action) {
                TaskCSActionStep actionStep = new TaskCSActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            @Override
            public void visitWithAction(ATaskCashDeliveryAction action) {
                TaskCODActionStep actionStep = new TaskCODActionStep(action, TaskMultiActionStep.this);
                actionSteps.add(actionStep);
            }

            // Other and undefined sub-actions are dropped here, because no step is created for
            // them.
            @Override
            public void visitWithAction(ATaskOtherAction action) {

            }

            @Override
            public void visitWithAction(ATaskUndefinedAction action) {

            }
        };
        for (ATaskAction subAction : action.getSubActions()) {
            //nested multi-actions are flattened by the same visitor
            subAction.iVisitAction(visitor);
        }

        //search for sign-cs combination
        TaskSignActionStep[] sasStep = new TaskSignActionStep[]{null};
        // The one-element array lets the anonymous visitor record its match in an effectively
        // final local. Only the sign overload writes to it.
        IActionStepVisitor signVisitor = new IActionStepVisitor() {
            @Override
            public void visitToStep(TaskSignActionStep signActionStep) {
                sasStep[0] = signActionStep;
            }

            @Override
            public void visitToStep(TaskConfirmActionStep confirmActionStep) {

            }

            @Override
            public void visitToStep(TaskUserInputActionStep userInputActionStep) {

            }

            @Override
            public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {

            }

            @Override
            public void visitToStep(TaskSelectionStep selectionStep) {

            }

            @Override
            public void visitToStep(TaskMultiActionStep multiActionStep) {

            }

            @Override
            public void visitToStep(TaskLISelectionStep liSelectionStep) {

            }

            @Override
            public void visitToStep(TaskPhotoActionStep photoActionStep) {

            }

            @Override
            public void visitToStep(TaskCPActionStep cpActionStep) {

            }

            @Override
            public void visitToStep(TaskExcludedLIStep taskExcludedLIStep) {

            }

            @Override
            public void visitToStep(TaskCSActionStep taskCSActionStep) {

            }

            @Override
            public void visitToStep(TaskCODActionStep taskCODActionStep) {

            }
        };

        for (TaskActionStep actionStep : actionSteps) {
            // The check runs before each visit, so once a sign step is recorded the loop stops.
            // The first sign step in list order is kept even if there are several.
            if (sasStep[0] != null) break; //break the search
            actionStep.visitToStep(signVisitor);
        }

        // Without a sign step there is nothing to attach a CS step to, so any CS steps stay in the
        // list as ordinary children.
        if (sasStep[0] == null) return; //return if not present


        //if sign action is present.. then search for cs action
        TaskCSActionStep[] csaStep = new TaskCSActionStep[]{null};
        // Mirrors the sign search: only the CS overload records a match, and every other step type
        // is ignored.
        IActionStepVisitor csVisitor = new IActionStepVisitor() {
            @Override
            public void visitToStep(TaskCSActionStep csActionStep) {
                csaStep[0] = csActionStep;
            }

            @Override
            public void visitToStep(TaskConfirmActionStep confirmActionStep) {

            }

            @Override
            public void visitToStep(TaskUserInputActionStep userInputActionStep) {

            }

            @Override
            public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {

            }

            @Override
            public void visitToStep(TaskSelectionStep selectionStep) {

            }

            @Override
            public void visitToStep(TaskSignActionStep taskSignActionStep) {

            }

            @Override
            public void visitToStep(TaskMultiActionStep multiActionStep) {

            }

            @Override
            public void visitToStep(TaskLISelectionStep liSelectionStep) {

            }

            @Override
            public void visitToStep(TaskPhotoActionStep photoActionStep) {

            }

            @Override
            public void visitToStep(TaskCPActionStep cpActionStep) {

            }

            @Override
            public void visitToStep(TaskExcludedLIStep taskExcludedLIStep) {

            }

            @Override
            public void visitToStep(TaskCODActionStep taskCODActionStep) {

            }
        };

        // Uses the same first-match rule as the sign search. Only the earliest CS step is
        // attached, and any later CS steps remain in actionSteps.
        for (TaskActionStep actionStep : actionSteps) {
            if (csaStep[0] != null) break; //break the search
            actionStep.visitToStep(csVisitor);
        }

        //if found the cs-action, set it to sign-action and remove the cs-action.
        if (csaStep[0] != null) {
            // Example: steps [Confirm, Sign, CS, Photo] become [Confirm, Sign, Photo], with the CS
            // step held by Sign. Removing it from the list stops getActionJson from visiting it
            // twice, once directly and once through the sign step.
            sasStep[0].setAdditionalStep(csaStep[0]);
            actionSteps.remove(csaStep[0]);
        }
    }

    /**
     * Wraps a list of steps that is already built and does not run the sign/CS merge. The elements
     * are copied in, so later changes to the caller's list don't affect this step; a null list
     * throws NullPointerException.
     */
    TaskMultiActionStep(ATaskMultiAction action, List<TaskActionStep> list) {
        super(action, null);
        if (list != null) {
            actionSteps.addAll(list);
        } else {
            throw new NullPointerException("Action steps must be non-null");
        }
    }

    /**
     * Returns a new list on every call. With includeConfirmation false, confirmation steps are
     * filtered out and the order of the rest is kept.
     */
    List<TaskActionStep> getActionSteps(boolean includeConfirmation) {
        List<TaskActionStep> list = new ArrayList<>();
        if (includeConfirmation) list.addAll(actionSteps);
        else {
            for (TaskActionStep step : actionSteps) {
                if (!(step instanceof TaskConfirmActionStep)) {
                    list.add(step);
                }
            }
        }
        return list;
    }

    List<TaskActionStep> getActionSteps() {
        return getActionSteps(true);
    }

    @Override
    public boolean edited() {
        //Unlike normal actions, multi-action is not editable
        return false;
    }

    /**
     * The base JSON carries the shared fields, and this method adds one array per child step type,
     * each filled in actionSteps order.
     */
    @Override
    public JSONObject getActionJson(List<AEditableTask> editableTasks, boolean recursive) {
        JSONObject obj = super.getActionJson(editableTasks, recursive);

        try {
            final JSONArray confirmationActions = new JSONArray();
            final JSONArray userInputActions = new JSONArray();
            final JSONArray slcInputActions = new JSONArray();
            final JSONArray photoActions = new JSONArray();
            final JSONArray photoSignActions = new JSONArray();
            final JSONArray customPropertyActions = new JSONArray();
            final JSONArray customSatisfactionActions = new JSONArray();
            final JSONArray codPropertyActions = new JSONArray();


            // Children are serialized non-recursively. Only the cash-delivery step receives the
            // editable task list; the others get null.
            IActionStepVisitor visitor = new IActionStepVisitor() {
                @Override
                public void visitToStep(TaskConfirmActionStep confirmActionStep) {
                    confirmationActions.put(confirmActionStep.getActionJson(null, false));
                }

                @Override
                public void visitToStep(TaskUserInputActionStep userInputActionStep) {
                    userInputActions.put(userInputActionStep.getActionJson(null, false));
                }

                @Override
                public void visitToStep(TaskSignActionStep signActionStep) {
                    photoSignActions.put(signActionStep.getActionJson(null, false));
                    // A CS step merged into this sign step by the constructor is no longer in
                    // actionSteps, so this call is the only way it gets written out.
                    if (signActionStep.getAdditionalStep() != null) {
                        visitToStep(signActionStep.getAdditionalStep());
                    }
                }

                @Override
                public void visitToStep(TaskCSActionStep taskCSActionStep) {
                    customSatisfactionActions.put(taskCSActionStep.getActionJson(null, false));
                }

                @Override
                public void visitToStep(TaskCODActionStep taskCODActionStep) {
                    codPropertyActions.put(taskCODActionStep.getActionJson(editableTasks, false));
                }

                @Override
                public void visitToStep(TaskSelectInputActionStep selectInputActionStep) {
                    slcInputActions.put(selectInputActionStep.getActionJson(null, false));
                }

                // Selection, line-item selection and excluded steps add nothing to the payload.
                @Override
                public void visitToStep(TaskSelectionStep selectionStep) {

                }

                @Override
                public void visitToStep(TaskMultiActionStep multiActionStep) {
                    //this is an illegal action. Call will thus be ignored!
                }

                @Override
                public void visitToStep(TaskLISelectionStep liSelectionStep) {

                }

                @Override
                public void visitToStep(TaskPhotoActionStep photoActionStep) {
                    photoActions.put(photoActionStep.getActionJson(null, false));
                }

                @Override
                public void visitToStep(TaskCPActionStep cpActionStep) {
                    customPropertyActions.put(cpActionStep.getActionJson(null, false));
                }

                @Override
                public void visitToStep(TaskExcludedLIStep taskExcludedLIStep) {

                }
            };

            for (TaskActionStep step : actionSteps) {
                step.visitToStep(visitor);
            }


            // putOpt skips only null values, and these arrays are never null, so each key is
            // always written. It holds an empty array when no child of that kind exists.
            obj.putOpt("confirmationActions", confirmationActions);
            obj.putOpt("userInputActions", userInputActions);
            obj.putOpt("selectAndInputActions", slcInputActions);
            obj.putOpt("customPropertyActions", customPropertyActions);
            obj.putOpt("customerSatisfactionActions", customSatisfactionActions);

            obj.putOpt("photoActions", photoActions);
            obj.putOpt("photoSignActions", photoSignActions);
            obj.putOpt("cashCollectionActions", codPropertyActions);

        } catch (JSONException e) {
            // On a JSON failure the error is logged and the object is returned as far as it had
            // been filled, so some arrays may be missing.
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " At getActionJson() of TaskMultiActionStep");
        }
        return obj;
    }

    @Override
    public List<TSActionMedia> getMediaList() {
        // Child media are appended after this step's own media, in actionSteps order.
        List<TSActionMedia> list = super.getMediaList();
        for (TaskActionStep step : actionSteps) {
            list.addAll(step.getMediaList());
        }
        return list;
    }

    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }
}
