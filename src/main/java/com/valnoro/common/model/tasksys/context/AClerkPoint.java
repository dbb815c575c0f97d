/*
 * Gathers clerk task groups (AClerkCombinedTask) that belong to one internal location, keyed by
 * clerk context hash, and keeps per-status views for display. Every add or remove follows the same
 * order: move the task into the right group, drop groups left empty, sort the groups by window
 * start, split them into to-do and done lists, then derive the overall, to-do and done time
 * windows from those lists. Visits are groups with an assigned resource and items are groups
 * without one. The owning bundle comes from the first task's parent's parent.
 */
package com.valnoro.common.model.tasksys.context;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.tasksys.location.AInternalLocation;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

public class AClerkPoint {

    /**
     * Set when the location name starts with 'Inbound'; it selects the takeover or handover label.
     */
    private boolean mInbound;
    private String mId;
    private String mName;
    private String mBuilding;
    private String mFloor;

    private ABundle mParent;

    /**
     * Keyed by clerk context hash; the order is the start-time order set by sortPoints.
     */
    private LinkedHashMap<String, AClerkCombinedTask> mClerkTasks;
    private ADateTimeRange mTimeWindow;
    /**
     * Span from the first to the last group in the to-do list, or null when that list is empty;
     * mDoneTimeWindow works the same way for done groups.
     */
    private ADateTimeRange mToDoTimeWindow;
    private String mToDoTimeWindowStr;
    private ADateTimeRange mDoneTimeWindow;
    private String mDoneTimeWindowStr;

    /**
     * Rebuilt on each change and handed out as they are by getCombinedTasks(Status), so callers
     * see these lists cleared and refilled by later updates.
     */
    private final List<AClerkCombinedTask> todoTasks = new ArrayList<>();
    private final List<AClerkCombinedTask> doneTasks = new ArrayList<>();

    private boolean mLocked;
    private int mSequence;

    /**
     * Each task goes through addUpdateTask, which places it in the group for its clerk hash.
     */
    private AClerkPoint(ABundle parent, AInternalLocation location, List<ATSTask> tasks) {
        mClerkTasks = new LinkedHashMap<>();
        mId = location.getContextHash();
        mName = location.getName();
        mBuilding = location.getBuilding();
        mFloor = location.getFloor();
        mParent = parent;
        mInbound = location.getName().startsWith("Inbound");
        for (ATSTask t : tasks) {
            addUpdateTask(t);
        }
    }

    public static AClerkPoint createInstance(ATSTask task) {
        if (task == null || task.isEmpty()) {
            throw new NullPointerException("Task can't be null/empty");
        }
        List<ATSTask> taskGroup = new ArrayList<>();
        taskGroup.add(task);
        return createInstance(taskGroup);
    }

    /**
     * Returns null instead of a point when the first task's internal location is empty, so callers
     * must check the result.
     */
    public static AClerkPoint createInstance(List<ATSTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            throw new NullPointerException("Tasks list can't be empty/null");
        }
        ATSTask t = tasks.get(0);
        AInternalLocation loc = t.getInternalLocation();
        // do not create a point where the location is empty
        if (!loc.isEmpty()) {
            // The first task's parent point, and then that point's parent, give the bundle this
            // point belongs to.
            ABundle parent = t.getParent().getParent();
            AClerkPoint p = new AClerkPoint(parent, loc, tasks);
            return p;
        }
        return null;
    }

    /* package */ synchronized boolean addUpdateTask(ATSTask task) {
        // Throws on null; otherwise returns whether the task was stored in a group.
        if (task == null) throw new NullPointerException("Task can't be null");

        // A task already held in some group is taken out first, so a task whose hash changed moves
        // to its new group instead of sitting in two. The loop walks a copy, so removing an
        // emptied group here does not disturb it.
        for (AClerkCombinedTask ctask : getCombinedTasks()) {
            if (ctask.removeTask(task)) {
                if (ctask.isEmpty()) {
                    mClerkTasks.remove(ctask.getId());
                }
                break;
            }
        }

        task.setClerkParent(this);

        boolean added;
        // An unknown hash starts a new group; a known one lets the existing group add the task or
        // replace it by id.
        AClerkCombinedTask clerkTask = mClerkTasks.get(task.getClerkContextHash());
        if (clerkTask == null) {
            clerkTask = AClerkCombinedTask.createInstance(task);
            mClerkTasks.put(clerkTask.getId(), clerkTask);
            added = true;
        } else {
            added = clerkTask.addUpdateTask(task);
        }

        // Sorting must come first, because the overall time window reads the first group's start
        // and the last group's end. The to-do and done windows read the rebuilt lists.
        sortPoints();
        updateTasksList();
        updateTimeWindow();
        return added;
    }

    /* package */ synchronized boolean removeTask(ATSTask task) {
        if (task == null) throw new NullPointerException("Task can't be null");

        // Looks only in the group for the task's current clerk hash; if that hash changed since
        // the task was added, the task is not found and false is returned.
        boolean removed = false;
        AClerkCombinedTask ctask = mClerkTasks.get(task.getClerkContextHash());
        if (ctask != null) {
            removed = ctask.removeTask(task);
            if (ctask.isEmpty()) {
                mClerkTasks.remove(task.getClerkContextHash());
            }
        }

        // Runs the same recompute order as addUpdateTask, even when nothing was removed.
        sortPoints();
        updateTasksList();
        updateTimeWindow();

        return removed;
    }

    /* package */
    synchronized void refreshLockStatus(ATSTask task) {
        // Locked only when every group is locked, as in ACombinedPoint. No groups is unlocked.
        boolean locked = !mClerkTasks.isEmpty();
        for (AClerkCombinedTask ctask : mClerkTasks.values()) {
            // Only groups holding the task recompute their own lock flag; the rest contribute
            // their cached flag.
            if (ctask.containsTask(task.id)) {
                ctask.updateSyncStatus();
            }
            locked &= ctask.is_locked();
        }
        mLocked = locked;
    }

    /**
     * Orders groups by the start of each group's time window, earliest first; e.g. groups starting
     * 10:00, 08:30 and 09:15 come out as 08:30, 09:15, 10:00.
     */
    private synchronized void sortPoints() {
        Utils.sortMap(mClerkTasks, new Comparator<Map.Entry<String, AClerkCombinedTask>>() {
            @Override
            public int compare(Map.Entry<String, AClerkCombinedTask> lhs, Map.Entry<String, AClerkCombinedTask> rhs) {
                return lhs.getValue().getTimeWindow().from.compareTo(
                        rhs.getValue().getTimeWindow().from);
            }
        });
    }

    /**
     * The overall window covers every group, while the to-do and done windows use the lists
     * rebuilt by updateTasksList; their strings stay null when the matching list is empty.
     */
    private synchronized void updateTimeWindow() {
        mTimeWindow = getTimeWindow(getCombinedTasks());

        mToDoTimeWindow = getTimeWindow(getCombinedTasks(AClerkCombinedTask.Status.TODO));
        mToDoTimeWindowStr = mToDoTimeWindow == null ? null : APoint.getTime(mToDoTimeWindow, false);

        mDoneTimeWindow = getTimeWindow(getCombinedTasks(AClerkCombinedTask.Status.DONE));
        mDoneTimeWindowStr = mDoneTimeWindow == null ? null : APoint.getTime(mDoneTimeWindow, false);
    }

    /**
     * Takes the start of the first group and the end of the last one, relying on the start-time
     * sort; the end is the last group's end, not the latest end of all groups, e.g. groups
     * 08:00–12:00 and 09:00–10:00 give 08:00–10:00.
     */
    private synchronized ADateTimeRange getTimeWindow(List<AClerkCombinedTask> tasks) {
        if (!tasks.isEmpty()) {
            Date from = tasks.get(0).getTimeWindow().from;
            Date to = tasks.get(tasks.size() - 1).getTimeWindow().to;
            ADateTimeRange range = new ADateTimeRange(from, to);
            return range;
        }
        return null;
    }

    /**
     * Splits the groups by status while keeping the sorted map order, so each list is also ordered
     * by start time.
     */
    private synchronized void updateTasksList() {
        todoTasks.clear();
        doneTasks.clear();
        for (AClerkCombinedTask ctask : mClerkTasks.values()) {
            if (ctask.getStatus() == AClerkCombinedTask.Status.TODO) {
                todoTasks.add(ctask);
            } else {
                doneTasks.add(ctask);
            }
        }
    }

    public synchronized List<AClerkCombinedTask> getCombinedTasks(AClerkCombinedTask.Status type) {
        return (type == AClerkCombinedTask.Status.TODO) ? todoTasks : doneTasks;
    }

    /**
     * A copy, so callers may remove groups from the map while iterating it, as addUpdateTask does.
     */
    protected synchronized List<AClerkCombinedTask> getCombinedTasks() {
        return new ArrayList<>(mClerkTasks.values());
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Joins building and floor with ', ' and leaves out empty parts; e.g. building 'B2' with an
     * empty floor gives 'B2'.
     */
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        if (!mBuilding.isEmpty()) {
            sb.append(mBuilding);
        }
        if (!mFloor.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(mFloor);
        }
        return sb.toString();
    }

    public synchronized ADateTimeRange getTimeWindow(AClerkCombinedTask.Status type) {
        return (type == AClerkCombinedTask.Status.TODO) ? mToDoTimeWindow : mDoneTimeWindow;
    }

    public synchronized String getTimeWindowString(AClerkCombinedTask.Status type) {
        return (type == AClerkCombinedTask.Status.TODO) ? mToDoTimeWindowStr : mDoneTimeWindowStr;
    }

    /**
     * Return time window of completed and incompleted tasks
     */
    protected synchronized ADateTimeRange getTimeWindow() {
        return mTimeWindow;
    }

    public boolean isLocked() {
        return mLocked;
    }

    /**
     * Counts the groups in the given status that have an assigned resource; e.g. a resourced group
     * of 2 tasks and an unassigned group of 3 give 1 visit here and 3 items in getItemsCount.
     */
    public synchronized int getVisitsCount(AClerkCombinedTask.Status type) {
        if (type == null) throw new NullPointerException("Status type must be non-null");
        int count = 0;
        for (AClerkCombinedTask t : getCombinedTasks(type)) {
            if (t.getResourceName() != null) count++;
        }
        return count;
    }

    public synchronized List<AClerkCombinedTask> getVisits(AClerkCombinedTask.Status type) {
        if (type == null) throw new NullPointerException("Status type must be non-null");
        List<AClerkCombinedTask> list = new ArrayList<>();
        for (AClerkCombinedTask t : getCombinedTasks(type)) {
            if (t.getResourceName() != null) list.add(t);
        }
        return list;
    }

    /**
     * Sums task counts, not groups, over the groups with no assigned resource.
     */
    public synchronized int getItemsCount(AClerkCombinedTask.Status type) {
        if (type == null) throw new NullPointerException("Status type must be non-null");
        int count = 0;
        for (AClerkCombinedTask t : getCombinedTasks(type)) {
            if (t.getResourceName() == null) count += t.getTasksCount();
        }
        return count;
    }

    /**
     * Same split as getItemsCount, but returns the groups themselves.
     */
    public synchronized List<AClerkCombinedTask> getItems(AClerkCombinedTask.Status type) {
        if (type == null) throw new NullPointerException("Status type must be non-null");
        List<AClerkCombinedTask> list = new ArrayList<>();
        for (AClerkCombinedTask t : getCombinedTasks(type)) {
            if (t.getResourceName() == null) list.add(t);
        }
        return list;
    }

    public ABundle getParent() {
        return mParent;
    }

    public boolean isInBound() {
        return mInbound;
    }

    public String getDescription(Context context) {
        return context.getString(isInBound() ? R.string.takeover : R.string.handover);
    }

    /**
     * Plural label above 1, singular otherwise; e.g. 3 gives '3 ' followed by the capitalised
     * visits label.
     */
    public String getVisitsStr(Context context, int count) {
        String s = String.valueOf(count) + " "
                + WordUtils.capitalize(context.getString(count > 1 ? R.string.visits : R.string.visit));
        return s;
    }

    public String getVisitsTitleStr(Context context, int count) {
        return context.getString(count > 1 ? R.string.visits : R.string.visit);
    }

    public String getItemsTitleStr(Context context, int count) {
        return WordUtils.capitalize(context.getString(count > 1 ? R.string.items : R.string.item));
    }

    /**
     * Zero-pads values below 10 to two digits and caps the display at '99+'; e.g. 7 gives '07', 42
     * gives '42' and 150 gives '99+'.
     */
    public String getCountStr(int count) {
        if (count < 10) {
            return "0" + count;
        } else if (count < 100) {
            return String.valueOf(count);
        } else {
            return "99+";
        }
    }
}
