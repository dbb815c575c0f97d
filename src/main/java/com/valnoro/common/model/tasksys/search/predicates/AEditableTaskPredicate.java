/*
 * Tests whether an editable task's wrapped task matches the search text. It tries the primary
 * reference id first and checks the task's custom properties only when that misses. Any exception
 * while reading the task is logged and treated as no match.
 */
package com.valnoro.common.model.tasksys.search.predicates;

import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.utility.Log;

public class AEditableTaskPredicate extends ATSPredicate<AEditableTask> {

    public AEditableTaskPredicate(String searchText) {
        super(searchText);
    }

    @Override
    public boolean evaluate(AEditableTask editableTask) {
        // Stays false when an exception cuts evaluation short, so a task that cannot be read is
        // left out of the results.
        boolean searchFound = false;

        try {

            // First search the task's primary reference id
            searchFound = search(editableTask.getTask().primaryReferenceId);

            if (!searchFound) {
                // Then search the task's custom properties
                searchFound = editableTask.getTask().matchingCustomProperty(searchText,
                        50);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSTaskPredicate");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSTaskPredicate");
        }

        return searchFound;
    }
}
