/*
 * Parses a select-and-input action: a multiple-selection flag and a list of options read from
 * "optionsList" and sorted by sequence. The comparator used for that sort is public, so callers
 * can apply the same order elsewhere.
 */
package com.valnoro.common.model.tasksys.actions;

import androidx.fragment.app.Fragment;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.tasksys.tasks.ATSOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATaskSelectInputAction extends ATaskAction {
    private final List<ATSOption> availableOptions = new ArrayList<>();
    private boolean multipleSelection;

    public ATaskSelectInputAction(JSONObject json){
        super(json);
        if (!isEmpty) {
            multipleSelection = json.optBoolean("multipleSelection");
            JSONArray optionsArr = AJSONObject.optJSONArray(json, "optionsList");
            // Sorting happens only when the array exists; with a missing key the list stays empty.
            if (optionsArr != null) {
                for (int i = 0, len = optionsArr.length(); i < len; i++) {
                    availableOptions.add(new ATSOption(optionsArr.optJSONObject(i)));
                }
                sortOptions();
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ATSOption> getAvailableOptions() {
        return availableOptions;
    }

    public boolean isMultipleSelection() {
        return multipleSelection;
    }

    private void sortOptions() {
        Collections.sort(availableOptions, getSortComparator());
    }

    /**
     * Builds a new ascending-sequence comparator on each call, so sequences 2, 0, 1 come out as 0,
     * 1, 2; Integer.compare avoids overflow.
     */
    public Comparator<ATSOption> getSortComparator() {

        return new Comparator<ATSOption>() {
            @Override
            public int compare(ATSOption o1, ATSOption o2) {
                return Integer.compare(o1.sequence, o2.sequence);
            }
        };

    }

    @Override
    public void iVisitAction(iTaskActionVisitor taskActionVisitor) {
        taskActionVisitor.visitWithAction(this);
    }

    @Override
    public Fragment iVisitFragment(iTaskFragmentVisitor iTaskFragmentVisitor) {
        return iTaskFragmentVisitor.getActionFragment(this);
    }
}
