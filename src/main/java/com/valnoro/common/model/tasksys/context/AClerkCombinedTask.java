package com.valnoro.common.model.tasksys.context;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.model.tasksys.tasks.ATaskAssignedResources;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;

/**
 * Group of tasks sharing the same clerk context hash.
 */
public class AClerkCombinedTask {

    public static enum Status {
        TODO,
        DONE
    }

    // Combined Task Info
    private String id;
    private String name;
    private String description;
    private int sequence;
    private Status status;

    /**
     * True only when every task is locked; recomputed by updateSyncStatus.
     */
    private boolean _locked;
    /**
     * Keyed by task id; the iteration order is the sort order set in addUpdateTask, and it decides
     * which task counts as first.
     */
    private LinkedHashMap<String, ATSTask> tasks;
    /**
     * Running count of tasks whose status is 5, adjusted on each add, replace and remove rather
     * than recounted.
     */
    private int invalidStatusSum;

    /**
     * Copied from the first task's range and formatted into the two strings below by
     * updateTimeWindow.
     */
    private ADateTimeRange mTimeWindow;
    private String mTimeWindowStr;
    private String mTimeOnlyWindowStr;

    /**
     * Each list entry goes through addUpdateTask, so entries whose clerk hash differs from
     * contextHash are skipped without notice; the first entry always matches because
     * createInstance takes the hash from it.
     */
    private AClerkCombinedTask(String contextHash, String name, String description, int seq, List<ATSTask> tasks) {
        this.id = contextHash;
        this.name = name;
        this.description = description;
        this.sequence = seq;
        this.tasks = new LinkedHashMap<>();
        for (ATSTask task : tasks) {
            addUpdateTask(task);
        }
    }

    public static AClerkCombinedTask createInstance(ATSTask task) throws NullPointerException {
        if (task == null)
            throw new NullPointerException("Task can't be null");
        ArrayList<ATSTask> tasks = new ArrayList<>();
        tasks.add(task);
        return createInstance(tasks);
    }

    /**
     * The first task supplies the group id (its clerk context hash), name, description and
     * sequence.
     */
    public static AClerkCombinedTask createInstance(List<ATSTask> tasks) throws NullPointerException {
        if (tasks == null || tasks.isEmpty())
            throw new NullPointerException("Tasks list can't be empty/null");
        ATSTask t = tasks.get(0);
        return new AClerkCombinedTask(t.getClerkContextHash(), t.name, t.description, t.sortOrder, tasks);
    }

    protected synchronized boolean removeTask(ATSTask task) {
        if (task == null) throw new NullPointerException("Task can't be null");

        // Removal is by task id, so a different object with the same id still removes the stored
        // entry.
        ATSTask removed = tasks.remove(task.id);
        // Nothing changed, so the derived state is left as it is.
        if (removed == null) return false;

        // If this emptied the group, updateTimeWindow returns early and the cached window keeps
        // its last values.
        updateTimeWindow();
        updateSyncStatus();
        // Passing the removed entry with no replacement lowers the status-5 count if that entry
        // had status 5.
        updateInvalidSumStatus(removed, null);
        updateStatus();
        return true;
    }

    protected synchronized boolean addUpdateTask(ATSTask task) {
        if (task == null) throw new NullPointerException("Task can't be null");

        if (!task.getClerkContextHash().equals(this.id))
            return false;

        // put returns the entry previously stored under this id, so a replacement is counted out
        // and the new task counted in; e.g. replacing a status-5 task with a status-2 one lowers
        // the count by one.
        ATSTask prevTask = tasks.put(task.id, task);

        updateTimeWindow();
        updateSyncStatus();
        updateInvalidSumStatus(prevTask, task);
        updateStatus();

        /// sort sub-task according to points
        final APoint parent = task.getParent();
        // Without a parent point there is no reference order, so the tasks keep their insertion
        // order and only an error is logged.
        if (parent == null) {
            Log.e("ash_json", " Task group " + id + " can't be sort because task " + task.id + " parent is null.");
        } else {
            // Orders entries by their index in parent.taskIds, and an id missing from that list
            // gets -1 and sorts ahead of all listed ones; e.g. taskIds [c, a, b] turns entries a,
            // b, c into c, a, b.
            Utils.sortMap(tasks, new Comparator<Map.Entry<String, ATSTask>>() {
                @Override
                public int compare(Map.Entry<String, ATSTask> lhs, Map.Entry<String, ATSTask> rhs) {
                    int idx1 = parent.taskIds.indexOf(lhs.getValue().id);
                    int idx2 = parent.taskIds.indexOf(rhs.getValue().id);
                    return Integer.valueOf(idx1).compareTo(idx2);
                }
            });
        }
        return true;
    }

    public synchronized boolean isEmpty() {
        return tasks.isEmpty();
    }

    /**
     * True as soon as any task has status 5; false for an empty group.
     */
    public synchronized boolean isDirty() {
        boolean dirty = false;
        for (ATSTask t : tasks.values()) {
            dirty = t.status == 5;
            if (dirty) break;
        }
        return dirty;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns a copy, so callers can iterate it while the group changes.
     */
    public synchronized ArrayList<ATSTask> getTasks() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized int getTasksCount() {
        return tasks.size();
    }

    /**
     * Tasks whose isLocked is false, in the group's current order.
     */
    public synchronized List<ATSTask> getAvailableTasks() {
        List<ATSTask> tasks = new ArrayList<>();
        for (ATSTask t : this.tasks.values()) {
            if (t.isLocked()) continue;
            tasks.add(t);
        }
        return tasks;
    }

    /**
     * First entry in the current map order, or null when the group is empty.
     */
    public synchronized ATSTask getFirstTask() {
        for (ATSTask t : tasks.values()) {
            return t;
        }
        return null;
    }

    /**
     * Stops at the first unlocked task, so the flag ends true only if every task is locked; with
     * no tasks the loop never runs and the flag stays false.
     */
    protected synchronized void updateSyncStatus() {
        boolean lock = false;
        for (ATSTask t : tasks.values()) {
            lock = t.isLocked();
            if (!lock) break;
        }
        this._locked = lock;
    }

    private void updateInvalidSumStatus(ATSTask remove, ATSTask add) {
        if (remove != null && remove.status == 5) invalidStatusSum--;
        if (add != null && add.status == 5) invalidStatusSum++;
    }

    private synchronized void updateStatus() {
        int todos = 0;
        for (ATSTask t : tasks.values()) {
            switch (t.status) {

                case 3:
                case 4:
                case 5:
                case 8:
                    break;

                default:
                    todos++;
                    break;
            }
        }
        this.status = todos > 0 ? Status.TODO : Status.DONE;
    }

    public synchronized boolean is_locked() {
        return this._locked;
    }

    /**
     * Holds when every task has status 5, judged from the running count: 3 tasks with a count of 3
     * are invalid, with a count of 2 they are not; an empty group is never invalid.
     */
    public synchronized boolean isInvalid() {
        return invalidStatusSum > 0 && invalidStatusSum == tasks.size();
    }

    public synchronized JSONArray getTaskIdsJsonArray() {
        return new JSONArray(tasks.keySet());
    }

    public String getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public Status getStatus() {
        return status;
    }

    public synchronized String getEntityInfo(Context ctx) {
        return getEntityInfo(ctx, new ArrayList<>(tasks.values()));
    }

    /**
     * An empty list gives an empty string and one task gives its primary reference id; more tasks
     * give a count plus the capitalised items label, e.g. 4 tasks give '4 ' followed by that
     * label.
     */
    public static String getEntityInfo(Context ctx, List<ATSTask> tasks) {
        String id = "";
        if (tasks.isEmpty()) {
            return id;
        }
        if (tasks.size() == 1) {
            return tasks.get(0).primaryReferenceId;
        }

        int size = tasks.size();
        id = size + " " + WordUtils.capitalize(ctx.getString(R.string.items));
        return id;
    }

    /**
     * Null or empty ids raise NullPointerException instead of returning false.
     */
    public synchronized boolean containsTask(String id) throws RuntimeException {
        if (id == null || id.isEmpty()) throw new NullPointerException("Task Id can't be null/empty");
        return tasks.containsKey(id);
    }

    /**
     * True as soon as any task has a non-empty line item list.
     */
    public synchronized boolean containLineItems() {
        for (ATSTask t : tasks.values()) {
            if (!t.lineItems.isEmpty())
                return true;
        }
        return false;
    }

    // Task sync view properties

    public ADateTimeRange getTimeWindow() {
        return mTimeWindow;
    }

    public String getTimeWindowStr() {
        return mTimeWindowStr;
    }

    public String getTimeOnlyWindowStr() {
        return mTimeOnlyWindowStr;
    }

    /**
     * Uses whichever task is first at the moment of the call; in addUpdateTask this runs before
     * the reorder step.
     */
    private synchronized void updateTimeWindow() {
        ATSTask t = getFirstTask();
        if (t == null) return;
        mTimeWindow = t.timeRange;
        mTimeWindowStr = APoint.getTime(mTimeWindow, false);
        mTimeOnlyWindowStr = getTimeOnly(mTimeWindow, false);
    }

    /**
     * Prints the start time, then ' - ' and the end time; an open end adds ' - ∞' only when
     * showInf is set, which updateTimeWindow never does. When the end falls on another day, the
     * bundle_end_time string gets the end time, a sign and the day difference, e.g. an end one day
     * later passes the end time, '+' and 1.
     */
    private static String getTimeOnly(ADateTimeRange range, boolean showInf) {
        StringBuilder sb = new StringBuilder();
        sb.append(getTimeOnly(range.from));
        if (range.to == null) {
            if (showInf) {
                sb.append(" - ∞");
            }
        } else {
            sb.append(" - ");
            int dayDiff = Utils.dayDifference(range.from, range.to);
            String toTime = Utils.dateToString(ApplicationManager.getTimeFormat(), range.to);
            if (dayDiff == 0) {
                sb.append(toTime);
            } else {
                sb.append(ApplicationManager.getInstacne()
                        .getString(R.string.bundle_end_time, toTime, dayDiff > 0 ? "+" : "-", dayDiff));
            }
        }
        return sb.toString();
    }

    /**
     * A null date gives an empty string.
     */
    private static String getTimeOnly(Date date) {
        if (date == null) return "";
        return Utils.dateToString(ApplicationManager.getTimeFormat(), date);
    }

    /**
     * Null when no resource is assigned; AClerkPoint uses that null to tell visits from items.
     */
    public String getResourceName() {
        AByUserProfile resource = getFirstResource();
        String pn = null;
        if (resource != null) {
            pn = resource.name;
        }
        return pn;
    }

    /**
     * A group that a sync has just emptied (its row not yet rebuilt) has no resource.
     */
    public AByUserProfile getFirstResource() {
        // Only the first task's handover info is read, and its first assigned user stands for the
        // whole group.
        ATSTask task = getFirstTask();
        if (task != null && !task.getHandoverInfo().isEmpty()) {
            ATaskAssignedResources res = task.getHandoverInfo().getAssignedResources();
            if (res != null && !res.getUsers().isEmpty()) {
                return res.getUsers().get(0);
            }
        }
        return null;
    }


    public boolean isAssigned() {
        return getFirstResource() != null;
    }

    /**
     * Uses groupSize, not this group's own count; 1 or less takes the singular label, so 0 gives
     * '0 ' plus the item label.
     */
    public String getTasksCountStr(Context context, int groupSize) {
        String sfx = " " + WordUtils.capitalize(context
                .getString(groupSize > 1 ? R.string.items : R.string.item));
        return groupSize + sfx;
    }
}
