/*
 * Matches a point by its start time, status text and formatted address. If none of those contains
 * the search text, it hands each of the point's tasks to an inner task predicate built from the
 * same text. The first matching task ends the loop.
 */
package com.valnoro.common.model.tasksys.search.predicates;

import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.utility.Log;

public class ATSPointPredicate extends ATSPredicate<APoint> {

    /**
     * Built once in the constructor and reused for every task of every point evaluated.
     */
    private ATSTaskPredicate taskPredicate;

    public ATSPointPredicate(String searchText) {
        super(searchText);
        taskPredicate = new ATSTaskPredicate(searchText);
    }

    @Override
    public boolean evaluate(APoint point) {
        boolean searchFound = false;
        try {
            searchFound = search(point.getStartTime(),
                    point.getStatusText(), point.point.getFormattedAddress());
            if (!searchFound) {
                // A null task list throws here and is caught below, which leaves the result false.
                for (ATSTask task : point.getTasks()) {
                    searchFound = taskPredicate.evaluate(task);
                    if (searchFound) {
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSPointPredicate");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage()+" At evaluate of ATSPointPredicate");
        }
        return searchFound;
    }

}
