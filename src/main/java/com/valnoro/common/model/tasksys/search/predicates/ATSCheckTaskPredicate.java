/*
 * Applies the same two-step match used for plain tasks to the task held inside a check-task
 * wrapper. It first does a case-insensitive substring test on the primary reference id, then asks
 * the task's custom properties. Errors, including a null wrapped task, are logged and give false.
 */
package com.valnoro.common.model.tasksys.search.predicates;

import com.valnoro.common.model.tasksys.tasks.ATSCheckTask;
import com.valnoro.common.utility.Log;

public class ATSCheckTaskPredicate extends ATSPredicate<ATSCheckTask> {

    public ATSCheckTaskPredicate(String searchText) {
        super(searchText);
    }

    @Override
    public boolean evaluate(ATSCheckTask checkTask) {
        // This default is what gets returned when either step throws.
        boolean searchFound = false;

        try {

            // First search the task's primary reference id
            searchFound = search(checkTask.getTask().primaryReferenceId);

            if (!searchFound) {
                // Then search the task's custom properties
                searchFound = checkTask.getTask().matchingCustomProperty(searchText,
                        50);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSCheckTaskPredicate");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSCheckTaskPredicate");
        }

        return searchFound;
    }
}
