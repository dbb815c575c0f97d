/*
 * Tracks which options of a select-input action are picked, keyed by option key so each key is
 * selected at most once. addOption, removeOption and clear change the selection and then recompute
 * completion, which is true exactly when at least one option is selected. getSelectedOptions
 * returns a copy sorted by the action's comparator, and getActionJson writes only the selected
 * keys. Every access to the map holds this step's lock.
 */
package com.valnoro.common.model.tasksys.actions.wizard;

import com.valnoro.common.model.tasksys.actions.ATaskSelectInputAction;
import com.valnoro.common.model.tasksys.tasks.ATSOption;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskSelectInputActionStep extends TaskActionStep<ATaskSelectInputAction> {

    /**
     * Maps option key to option. HashMap order is arbitrary, so getSelectedOptions sorts its copy.
     */
    private final Map<String, ATSOption> selectedOptions = new HashMap<>();

    TaskSelectInputActionStep(ATaskSelectInputAction action, TaskMultiActionStep cmp) {
        super(action, cmp);
    }

    public synchronized List<ATSOption> getSelectedOptions() {
        List<ATSOption> list = new ArrayList<>(selectedOptions.values());
        Collections.sort(list, getAction().getSortComparator());
        return list;
    }


    /**
     * Rejects any option whose key is not among the action's available options, comparing keys
     * only. Re-adding a key that is already selected returns false and keeps the first option
     * object.
     */
    public synchronized boolean addOption(ATSOption option) {
        if (option == null) {
            throw new NullPointerException("Selected option can't be null.");
        }

        //precheck to see if the selected item exists in the list
        boolean exists = false;
        for (ATSOption atsOption : getAction().getAvailableOptions()) {
            if (atsOption.key.equals(option.key)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            throw new IllegalArgumentException("Chosen option [" + option.key + ":" + option.value + "] doesn't exist in list");
        }

        if (!selectedOptions.containsKey(option.key)) {
            selectedOptions.put(option.key, option);
            updateCompletionStatus();
            return true;
        } else {
            //if an existing entry is present, then it will be ignored
            return false;
        }
    }

    public synchronized boolean removeOption(ATSOption option) {
        if (option == null) {
            throw new NullPointerException("Option must be non-null");
        }

        // Removal is by key, so any option with the same key clears that selection.
        ATSOption removeable = selectedOptions.remove(option.key);
        if (removeable != null) {
            updateCompletionStatus();
            return true;
        }
        return false;
    }

    public synchronized void clear() {
        selectedOptions.clear();
        updateCompletionStatus();
    }


    private synchronized void updateCompletionStatus() {
        setCompleted(!selectedOptions.isEmpty());
    }

    public synchronized boolean isSelected(ATSOption option) {
        return selectedOptions.containsKey(option.key);
    }

    @Override
    public JSONObject getActionJson(List<AEditableTask> editableTasks, boolean recursive) {
        JSONObject obj = super.getActionJson(editableTasks, recursive);
        try {
            JSONArray keys;
            synchronized (this) {
                // The keys are copied under the lock, so the array is a snapshot. Their order in
                // the JSON follows the HashMap and is not sorted.
                keys = new JSONArray(selectedOptions.keySet());
            }
            obj.putOpt("selectedOptions", keys);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of TaskSelectInputActionStep");
        }
        return obj;
    }

    @Override
    public void visitToStep(IActionStepVisitor visitor) {
        visitor.visitToStep(this);
    }

    @Override
    public boolean edited() {
        //this step does not support action edits
        return false;
    }
}
