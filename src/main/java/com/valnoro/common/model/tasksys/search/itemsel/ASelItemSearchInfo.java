/*
 * Records why an editable task matched an item-selection search: the task, the criterion that
 * matched, and optional title-to-value extras. A null task or a null criterion is rejected with
 * NullPointerException at construction.
 */
package com.valnoro.common.model.tasksys.search.itemsel;

import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;

import java.util.HashMap;
import java.util.Map;

public class ASelItemSearchInfo {
    private final Map<String, String>   mExtras = new HashMap<>();
    private AEditableTask               mEditableTask;
    private ItemSelSearchBy mIdentifier;

    public ASelItemSearchInfo(
            AEditableTask editableTask,
            ItemSelSearchBy identifier,
            Map<String, String> extras) {

        if(editableTask == null) {
            throw new NullPointerException("AEditableTask instance must be non-null");
        }
        if(identifier == null){
            throw new NullPointerException("Identifier info must be non-null");
        }

        mEditableTask = editableTask;
        mIdentifier = identifier;
        // Extras are copied into the private map, so later changes to the caller's map do not show
        // here. A null argument means no extras. getExtras hands out this internal map itself.
        if(extras != null) mExtras.putAll(extras);
    }

    public AEditableTask getEditableTask() {
        return mEditableTask;
    }

    public ItemSelSearchBy getIdentifier(){
        return mIdentifier;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }
}
