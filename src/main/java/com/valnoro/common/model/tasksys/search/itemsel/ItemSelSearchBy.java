/*
 * Lists the criteria for searching editable tasks in item selection. One compares the task's
 * primary reference id case-insensitively; the other uses a custom property found by the task.
 * Each match returns a search info naming the constant, or null when the task does not match.
 */
package com.valnoro.common.model.tasksys.search.itemsel;

import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public enum ItemSelSearchBy {
    QUICK_REF {
        @Override
        public ASelItemSearchInfo match(String text, AEditableTask editable) {
            if(!StringUtils.containsIgnoreCase(editable.getTask().primaryReferenceId, text)){
                return null;
            }

            return new ASelItemSearchInfo(editable, this, null);
        }

        @Override
        public String getTag() {
            return "Reference";
        }
    },
    CUSTOM_PROP {
        @Override
        public ASelItemSearchInfo match(String text, AEditableTask editable) {
            ATSCustomReadProperty searchedProp = editable.getTask().matchingCustomProperty(text);
            if(searchedProp == null){
                return null;
            }

            HashMap<String, String> tag = new HashMap<>();
            // The matched property's title maps to its value, so the hit can be shown with its
            // source.
            tag.put(searchedProp.title, searchedProp.value);

            return new ASelItemSearchInfo(editable, this, tag);
        }

        @Override
        public String getTag() {
            return "Custom Property";
        }
    };

    /**
     * ItemSelectionSearch tries the constants in declaration order, so QUICK_REF wins when both
     * would match.
     */
    public abstract ASelItemSearchInfo match(String text, AEditableTask editable);
    public abstract String getTag();

}
