/*
 * Records a global-search hit: the matched task, the search identifier it matched on, and extra
 * string pairs, plus links to the point, bundle and bucket that hold it. Two static comparators
 * order hits by task status sort order, then by the start of the parent's prior window.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearchBy;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.ComparatorUtils;

public class ATSSearchedTask {

    private ATSTask task;
    private TSGlobalSearchBy identifier;

    /**
     * Holds a private copy of the caller's map, so later changes to that map do not reach it, but
     * the getter returns this live internal map.
     */
    private Map<String,String> extras;

    private ABundle bundle;
    private ABucket bucket;
    private APoint point;

    /**
     * The task must not be null, because its parent is read at once to fill the point link; bundle
     * and bucket stay null until they are set.
     */
    public ATSSearchedTask(ATSTask task, TSGlobalSearchBy matchingIdentifier,
                           Map<String,String> extras) {
        this.task = task;
        this.identifier = matchingIdentifier;
        this.extras = new HashMap<>();
        setExtras(extras);

        // Back connection to parent container
        setPoint(task.getParent());
    }

    public TSGlobalSearchBy getIdentifier() {
        return identifier;
    }

    public ATSTask getTask() {
        return task;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    private void setExtras(Map<String, String> extras) {
        this.extras.clear();
        if (extras != null) {
            this.extras.putAll(extras);
        }
    }

    public ABundle getBundle() {
        return bundle;
    }

    public void setBundle(ABundle bundle) {
        this.bundle = bundle;
    }

    public ABucket getBucket() {
        return bucket;
    }

    public void setBucket(ABucket bucket) {
        this.bucket = bucket;
    }

    public APoint getPoint() {
        return point;
    }

    public void setPoint(APoint point) {
        this.point = point;
    }

    public static Comparator<ATSSearchedTask> getPrimarySortComparator() {
        return new Comparator<ATSSearchedTask>() {
            @Override
            public int compare(ATSSearchedTask o1, ATSSearchedTask o2) {
                // Compares the status sort order as integers, so lower values sort first.
                return Integer.valueOf(o1.getTask().getStatusSortOrder()).compareTo(o2.getTask().getStatusSortOrder());
            }
        };
    }

    public static Comparator<ATSSearchedTask> getSecondarySortComparator() {
        return ComparatorUtils.chainedComparator(getPrimarySortComparator(), new Comparator<ATSSearchedTask>() {
            @Override
            public int compare(ATSSearchedTask o1, ATSSearchedTask o2) {
                // Consulted only to break ties in status order; a null parent window or null start
                // time throws during sorting.
                return o1.getTask().getParentPriorWindow().from
                        .compareTo(o2.getTask().getParentPriorWindow().from);
            }
        });
    }

}
