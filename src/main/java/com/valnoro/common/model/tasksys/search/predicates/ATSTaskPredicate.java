/*
 * Matches a task when its primary reference id contains the search text, ignoring case, or else
 * when its own custom-property matcher reports a hit for that text. Exceptions are logged and give
 * false, so a loop over many tasks, as in the point predicate, is not aborted by one bad task.
 */
package com.valnoro.common.model.tasksys.search.predicates;

import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.utility.Log;

public class ATSTaskPredicate extends ATSPredicate<ATSTask> {

    public ATSTaskPredicate(String searchText) {
        super(searchText);
    }

    @Override
    public boolean evaluate(ATSTask task) {

        boolean searchFound = false;

        try {
            // First search the task's primary reference id
            searchFound = search(task.primaryReferenceId);

            if (!searchFound) {
                // Then search the task's custom properties
                searchFound = task.matchingCustomProperty(searchText,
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
