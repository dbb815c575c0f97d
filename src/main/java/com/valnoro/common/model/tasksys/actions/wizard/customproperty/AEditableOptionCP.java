/*
 * Holds the selected option keys of an option property together with a display string of their
 * values. setSelectedOptions checks each key against the property's options, and only when the
 * selection differs does it replace the keys, rebuild the display string and notify. getActionJson
 * writes the keys as a JSON array under "selectedOptions", and isCompleted needs at least one key.
 */
package com.valnoro.common.model.tasksys.actions.wizard.customproperty;

import com.valnoro.common.model.tasksys.customproperty.ATSCustomOptionProperty;
import com.valnoro.common.model.tasksys.tasks.ATSOption;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEditableOptionCP extends AEditableCP<ATSCustomOptionProperty> {
    private final List<String> selectedOptions = new ArrayList<>();
    /**
     * Values of the chosen options joined by newlines in key order, e.g. "Red\nBlue"; rebuilt only
     * when a changed selection is stored.
     */
    private String selectedOptionsValue;

    AEditableOptionCP(ATSCustomOptionProperty customProperty) {
        super(customProperty);
        setSelectedOptions(customProperty.selectedOptions);
    }

    public String getSelectedOptionsValue() {
        return selectedOptionsValue;
    }

    public List<String> getSelectedOptions() {
        // Returns the internal list itself, not a copy.
        return selectedOptions;
    }

    public boolean setSelectedOptions(List<String> keys) {
        if (keys == null)
            throw new NullPointerException("Selection option can't be null");

        // find options value with keys
        List<ATSOption> chosenOption = new ArrayList<>();
        ATSOption optionFound;
        // Linear search per key; if several options share a key, the first one is used.
        for (String key : keys) {
            optionFound = null;

            for (ATSOption option : getCustomProperty().options) {
                if (option.key.equals(key)) {
                    optionFound = option;
                    break;
                }
            }

            if (optionFound != null)
                chosenOption.add(optionFound);
        }

        // Any unknown key fails the whole call before anything changes; for example, keys
        // ["a","x"] with only "a" defined reports 1 missing.
        if (chosenOption.size() != keys.size())
            throw new IllegalArgumentException("Chosen options (" + (keys.size() - chosenOption.size()) + ") doesn't exist in list");

        // Order is ignored, so ["b","a"] over a stored ["a","b"] returns false and keeps the old
        // order and display string.
        if (!compareIfEqual(selectedOptions, keys)) {
            selectedOptions.clear();
            selectedOptions.addAll(keys);

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < chosenOption.size(); i++) {
                builder.append(chosenOption.get(i).value);

                if (i < chosenOption.size() - 1) {
                    builder.append("\n");
                }
            }
            selectedOptionsValue = builder.toString();

            notifyPropertyEdited();
            return true;
        }
        return false;
    }

    /**
     * Equal when sizes match and every item of the first list occurs in the second.
     */
    private boolean compareIfEqual(List<String> items1, List<String> items2) {
        if (items1.size() != items2.size())
            return false;

        for (String s : items1) {
            if (!items2.contains(s))
                return false;
        }

        return true;
    }

    @Override
    public JSONObject getActionJson() {
        JSONObject json = super.getActionJson();

        try {
            json.putOpt("selectedOptions", new JSONArray(selectedOptions));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getActionJson() of AEditableOptionCP.");
        }

        return json;
    }

    @Override
    public boolean isCompleted() {
        return !getSelectedOptions().isEmpty();
    }

    @Override
    public void visitInstance(IEditableCPVisitor visitor) {
        visitor.visit(this);
    }
}
