package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.actions.ATaskCustomPropertyAction;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableIDCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableMoneyCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableNumericCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableOptionCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.AEditableTextCP;
import com.valnoro.common.model.tasksys.actions.wizard.customproperty.IEditableCPVisitor;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomProperty;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task action step which deals with editing the custom properties of a task action.
 */
public class TaskCPActionStep extends TaskActionStep<ATaskCustomPropertyAction> implements AEditableCP.AEditableCPListener {
    /**
     * Filled once in the constructor and never replaced, so the step reports completion over the
     * same editable properties for its whole life.
     */
    private List<AEditableCP> editableCPS = new ArrayList<AEditableCP>();

    /**
     * Wraps every custom property of the action into an editable custom property.
     */
    TaskCPActionStep(ATaskCustomPropertyAction action, TaskMultiActionStep listener) {
        super(action, listener);
        for (ATSCustomProperty cProp : action.getCustomProperties()) {
            // This step is passed as the listener, so each property edit calls
            // onCustomPropertyEdited and re-checks completion.
            AEditableCP mCProp = AEditableCP.create(cProp, this);
            if (mCProp != null) {
                editableCPS.add(mCProp);
            }
            else {
                throw new UnsupportedOperationException("Invalid custom property found. Which can't be made available for editing");
            }
        }

        // Needed because listener callbacks arrive only on later edits; without it the initial
        // state would never be set. With no properties the step starts completed.
        updateCompletionStatus();
    }

    /**
     * For getting all the property editable values
     */
    public List<AEditableCP> getEditableCPS() {
        return editableCPS;
    }

    /**
     * The step is completed only when every editable custom property is completed.
     */
    private void updateCompletionStatus() {
        // Stays true for an empty list, so a step with no properties counts as completed.
        boolean mCompleted = true;
        for (AEditableCP mEditableCP : editableCPS) {
            // Stops at the first incomplete property. For example, with states true, false, true
            // the result is false.
            mCompleted = mEditableCP.isCompleted();
            if (!mCompleted) {
                break;
            }
        }

        setCompleted(mCompleted);
    }

    /**
     * It will get JSON object with the edited custom properties grouped by their type.
     */
    @Override
    public JSONObject getActionJson(List<AEditableTask> selectedTasks, boolean finalActionStep) {
        // The base JSON is built first and the property arrays are added on top of it.
        JSONObject jsonObject = super.getActionJson(selectedTasks, finalActionStep);
        final JSONArray idCPArr = new JSONArray();
        final JSONArray moneyCPArr = new JSONArray();
        final JSONArray numericCPArr = new JSONArray();
        final JSONArray optionCPArr = new JSONArray();
        final JSONArray textCPArr = new JSONArray();

        try {
            //we'll traverse through all the property editable values and add those in their respective array
            //then add those arrays in the json object
            IEditableCPVisitor mVisitor = new IEditableCPVisitor() {
                @Override
                public void visit(AEditableIDCP cp) {
                    idCPArr.put(cp.getActionJson());
                }

                @Override
                public void visit(AEditableMoneyCP cp) {
                    moneyCPArr.put(cp.getActionJson());
                }

                @Override
                public void visit(AEditableNumericCP cp) {
                    numericCPArr.put(cp.getActionJson());
                }

                @Override
                public void visit(AEditableOptionCP cp) {
                    optionCPArr.put(cp.getActionJson());
                }

                @Override
                public void visit(AEditableTextCP cp) {
                    textCPArr.put(cp.getActionJson());
                }
            };

            // Each property lands in the array matching its editable type through the visitor
            // overloads.
            for (AEditableCP mEditableCP : editableCPS) {
                mEditableCP.visitInstance(mVisitor);
            }

            // All five keys are written even when their arrays are empty, because putOpt skips
            // only null values.
            jsonObject.putOpt("idCustomProperties", idCPArr);
            jsonObject.putOpt("moneyCustomProperties", moneyCPArr);
            jsonObject.putOpt("numericCustomProperties", numericCPArr);
            jsonObject.putOpt("optionsCustomProperties", optionCPArr);
            jsonObject.putOpt("textCustomProperties", textCPArr);
        } catch (JSONException jsonExc) {
            // On failure the object is still returned, holding whatever keys were written before
            // the exception.
            jsonExc.printStackTrace();
            Log.e(jsonExc.getMessage() + " At getActionJson() of TaskCPActionStep");
        }

        return jsonObject;
    }

    /**
     * @param visitor the visitor which handles this custom property step.
     */
    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    /**
     * This step never reports itself as edited.
     */
    @Override
    public boolean edited() {
        // Always false, whatever the edit state of the properties.
        return false;
    }

    /**
     * Function that will set the completion status.
     */
    @Override
    public void onCustomPropertyEdited(AEditableCP editableCP) {
        updateCompletionStatus();
    }
}
