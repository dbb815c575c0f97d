/*
 * Enumerates the task fields a global search can match on. Each constant tests one field against
 * the text case-insensitively and, on a hit, wraps the task in an ATSSearchedTask that records the
 * constant; getTag gives a label for that field. The first five constants compare a single string:
 * the reference id, the target's name, its id, its phone and the formatted address. The two
 * property constants let the task find the matching property and carry that property's title and
 * value as a one-entry map.
 */
package com.valnoro.common.model.tasksys.search.global;

import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomReadProperty;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.model.tasksys.tasks.ATaskDisplayProperty;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public enum TSGlobalSearchBy {

    QUICK_REF {
        @Override
        public ATSSearchedTask match(String text, ATSTask task) {
            // StringUtils.containsIgnoreCase returns false when either argument is null, so a task
            // without a reference id never matches here.
            if(StringUtils.containsIgnoreCase(task.primaryReferenceId, text)){
                return new ATSSearchedTask(task, this, null);
            }else{
                return null;
            }
        }

        @Override
        public String getTag() {
            return "Reference";
        }
    },
    NAME {
        @Override
        public ATSSearchedTask match(String text, ATSTask task) {
            if(StringUtils.containsIgnoreCase(task.targetResource.getName(), text)) {
                return new ATSSearchedTask(task, this, null);
            }else {
                return null;
            }
        }

        @Override
        public String getTag() {
            return "Name";
        }
    },
    CONTACT_ID {
        @Override
        public ATSSearchedTask match(String text, ATSTask task){
            if(StringUtils.containsIgnoreCase(task.targetResource.getId(), text)){
                return new ATSSearchedTask(task, this, null);
            }else{
                return null;
            }
        }

        @Override
        public String getTag() {
            return "Contact ID";
        }
    },
    PHONE {
        @Override
        public ATSSearchedTask match(String text, ATSTask task) {
            if(StringUtils.containsIgnoreCase(task.targetResource.getPhoneNumber(), text)) {
                return new ATSSearchedTask(task, this, null);
            }else{
                return null;
            }
        }

        @Override
        public String getTag() {
            return "Phone";
        }
    },
    ADDRESS {
        @Override
        public ATSSearchedTask match(String text, ATSTask task) {
            if(StringUtils.containsIgnoreCase(task.location.getFormattedSLAddress(), text)) {
                return new ATSSearchedTask(task, this, null);
            }else{
                return null;
            }
        }

        @Override
        public String getTag() {
            return "Address";
        }
    },
    CUSTOM_PROP {
        @Override
        public ATSSearchedTask match(String text, ATSTask task) {
            // matchingCustomProperty decides what counts as a match; only the single property it
            // returns is reported.
            ATSCustomReadProperty searchedProp = task.matchingCustomProperty(text);

            if(searchedProp != null){
                HashMap<String, String> tag = new HashMap<>();
                // Example: a matched property titled X with value Y yields the map {X=Y}, so the
                // result can show which property hit.
                tag.put(searchedProp.title, searchedProp.value);
                return new ATSSearchedTask(task, this, tag);
            }else{
                return null;
            }

        }

        @Override
        public String getTag() {
            return "Custom Property";
        }
    },
    DISPLAY_PROP {
        @Override
        public ATSSearchedTask match(String text, ATSTask task) {
            // As with custom properties, the task itself decides which display property matches
            // the text.
            ATaskDisplayProperty searchedProp = task.matchingDisplayProperty(text);

            if(searchedProp != null){
                HashMap<String, String> tag = new HashMap<>();
                tag.put(searchedProp.title, searchedProp.value);

                return new ATSSearchedTask(task, this, tag);
            }else{
                return null;
            }
        }

        @Override
        public String getTag() {
            return "Display Property";
        }
    };
    /**
     * Returns null when the task does not match. Callers stop at the first non-null result.
     */
    public abstract ATSSearchedTask match(String text, ATSTask task);
    /**
     * A human-readable label naming the field this constant searches.
     */
    public abstract String getTag();
}
