/*
 * Builds a bundle from one JSON object: it reads the scalar fields, dates, shift, actions and
 * points, splits the points into a to-do list and a done list, attaches each route to the point it
 * leads to, and precomputes start and end times, addresses and contact counts. After construction,
 * tasks reach the points through loadFromDB, migrateBundle or addUpdateTasks. Each task that a
 * point accepts is also grouped into clerk points keyed by location hash, but only while the
 * keychain reports DC mode. Removal and clearing run back through the points and into a storage
 * that is flushed at the end. The methods that read or change tasks or clerk points are
 * synchronized, so they serialize on the bundle's own lock.
 */
package com.valnoro.common.model.tasksys.context;

import android.content.Context;
import android.database.Cursor;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.database.BundleStorage;
import com.valnoro.common.database.OfflineActionProvider;
import com.valnoro.common.database.TaskStorage;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.IStorage;
import com.valnoro.common.database.tables.TSTaskTable;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.job.ACurrency;
import com.valnoro.common.model.job.ADateTimeRange;
import com.valnoro.common.model.job.AMoney;
import com.valnoro.common.model.tasksys.ATimestamp;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.bundle.ARoute;
import com.valnoro.common.model.tasksys.bundle.RouteInformation;
import com.valnoro.common.model.tasksys.tasks.TaskCollection;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the Bundle model
 *
 */
public class ABundle extends JsonObj {

    public static final String TAG = "bundle";
    public String bucketId, bundleDescription;
    public Date startDate, endDate;
    public String bundleId, quickReferenceId;
    public ADateTimeRange boundaries;
    public ATimestamp timestamp;
    public ArrayList<ATaskAction> actions;
    public ArrayList<APoint> points;
    /**
     * Set from points only in init and defaultInitialization, so later task updates do not move a
     * point between the to-do list and the done list.
     */
    public ArrayList<APoint> todoPoints;
    public ArrayList<APoint> donePoints;
    public Double price, earned;
    public String status;
    public RouteInformation routeInformation;
    /**
     * Stay null when the JSON has no points, because they are filled only from the first and last
     * point.
     */
    private String startTime, endTime;
    private String startAddress, endAddress;
    private AShift mShift;
    /**
     * Computed once in init from the done and to-do lists; the total is the done count plus the
     * to-do count.
     */
    private int mCompletedContacts, mTotalContacts;
    /**
     * Insertion-ordered so that sortClerkPoints can fix the iteration order by time window start.
     * Entries are stored under getId() but looked up by the task's location context hash, so an
     * existing clerk point is only found again when those two values are equal.
     */
    private final Map<String, AClerkPoint> mClerkPoints = new LinkedHashMap<>();
    private int snapshotVersion;

    private ABucket _bucket;
    /**
     * Raw source JSON, kept only when saveModel is true, and served as bytes by getModelData.
     */
    private JSONObject model;
    /**
     * Set by loadFromDB and reset by clear, so loading can run again only after a clear.
     */
    private boolean _loaded;
    /**
     * Initial sync flag; the one-argument constructor leaves it false.
     */
    private boolean synced;

    /**
     * Keeps the source JSON, so haveModelData returns true afterwards.
     */
    public ABundle(JSONObject obj) {
        super(obj);
        init(obj, true);
    }

    /**
     * Lets the caller drop the source JSON and set the initial sync flag without writing to
     * BundleStorage, unlike setSynced.
     */
    public ABundle(JSONObject obj, boolean saveModel, boolean synced) {
        super(obj);
        init(obj, saveModel);
        this.synced = synced;
    }

    /**
     * When the inherited isEmpty flag is set, nothing is read, and every field keeps its previous
     * value.
     */
    private void init(JSONObject obj, boolean saveModel) {
        if (!isEmpty) {
            if (saveModel) {
                model = obj;
            } else {
                model = null;
            }

            bundleId = AJSONObject.optString(obj, "id", "");
            bucketId = AJSONObject.optString(obj, "bucketId", "");
            bundleDescription = AJSONObject.optString(obj, "description", "");
            price = AJSONObject.optDouble(obj, "price", 0.0d);
            earned = AJSONObject.optDouble(obj, "earned", 0.0d);
            status = AJSONObject.optString(obj, "status", "");
            // Unlike the fields above, this read passes no explicit default.
            quickReferenceId = AJSONObject.optString(obj, "quickReferenceId");

            startDate = ISO8601DateFormatter.parseToDate(AJSONObject.optString(obj, "startDate"));
            endDate = ISO8601DateFormatter.parseToDate(AJSONObject.optString(obj, "endDate"));

            JSONObject timestamp = obj.optJSONObject("timestamps");
            this.timestamp = new ATimestamp(timestamp);

            JSONObject routeInformation = AJSONObject.optJSONObject(obj, "routeInformation");
            this.routeInformation = new RouteInformation(routeInformation);

            boundaries = new ADateTimeRange(AJSONObject.optJSONObject(obj, "boundaries"));
            mShift = new AShift(AJSONObject.optJSONObject(obj, "shift"));
            snapshotVersion = AJSONObject.optInt(obj, "snapshotVersion");
            // Links the shift back to this bundle right after it is built, so the shift can reach
            // its owning bundle.
            mShift.setParent(this);

            JSONArray actions = AJSONObject.optJSONArray(obj, "actions");
            this.actions = new ArrayList<>();
            // A missing actions array leaves an empty list, and any entry for which createAction
            // returns null is dropped.
            if (actions != null) {
                for (int i = 0; i < actions.length(); i++) {
                    ATaskAction action = ATaskAction.createAction(actions.optJSONObject(i));
                    if (action != null) {
                        this.actions.add(action);
                    }
                }
            }

            JSONArray points = AJSONObject.optJSONArray(obj, "points");
            this.points = new ArrayList<>();
            if (points != null) {
                for (int i = 0; i < points.length(); i++) {
                    APoint point = new APoint(points.optJSONObject(i));
                    // Each point gets its parent before it is listed, so code reached from a
                    // listed point can always reach this bundle.
                    point.setParent(this);
                    this.points.add(point);
                }
            }

            todoPoints = new ArrayList<>();
            donePoints = new ArrayList<>();
            for (APoint point : this.points) {
                int status = point.status;
                // A point counts as done only when its status is 3, 4, 5 or 8 and its lifecycle is
                // empty, in auto mode, closed or invalidated. For example, status 4 with an
                // auto-mode lifecycle is done, while status 4 with a non-empty, non-auto, open
                // lifecycle is to-do. Status 2 is always to-do.
                if (status == 3 || status == 4 || status == 5 || status == 8) {

                    ALifeCycle lifeCycle = point.getLifeCycle();

                    if ((lifeCycle.isEmpty()) || (lifeCycle.getMode() == ALifeCycle.MODE_AUTO) ||
                            (lifeCycle.getState() == ALifeCycle.STATE_CLOSED) ||
                            (lifeCycle.getState() == ALifeCycle.STATE_INVALIDATED)) {

                        donePoints.add(point);
                        // Skips the to-do add below, so each point lands in exactly one of the two
                        // lists.
                        continue;
                    }
                }

                todoPoints.add(point);
            }

            //Adding route to Point
            if (!this.routeInformation.isEmpty()) {
                // Each route goes to the first point whose id equals the route's toPointId, and
                // the search stops there. A point with no matching route keeps whatever route it
                // already had.
                for (ARoute route : this.routeInformation.routes) {
                    for (int i = 0; i < this.points.size(); i++) {
                        APoint point = this.points.get(i);
                        if (route.toPointId.equals(point.id)) {
                            point.route = route;
                            break;
                        }
                    }
                }
            }

            //Sort the done points from latest to oldest
            Collections.sort(donePoints, new Comparator<APoint>() {
                @Override
                public int compare(APoint lhs, APoint rhs) {
                    // Arguments are reversed to sort descending: a point starting at 10:00 comes
                    // before one starting at 09:00.
                    return rhs.timeWindow.from.compareTo(lhs.timeWindow.from);
                }
            });

            // First and last are taken in JSON order, not by time. With a single point, the start
            // and end values come from that same point.
            if (!this.points.isEmpty()) {
                //Get first visit
                APoint first = this.points.get(0);
                startTime = first.getStartTime();
                startAddress = first.point.getFormattedAddress();

                //Get last visit
                APoint last = this.points.get(this.points.size() - 1);
                // The end time is the last point's start time, not its finish time.
                endTime = last.getStartTime();
                endAddress = last.point.getFormattedAddress();
            }

            //Get completed contacts size
            mCompletedContacts = getUniqueContactsCount(donePoints);

            //Get total contacts size
            mTotalContacts = mCompletedContacts + getUniqueContactsCount(todoPoints);
        }
    }

    /**
     * Null until setParent has been called.
     */
    public ABucket getParent() {
        return _bucket;
    }

    /**
     * Rejects null, so once a parent is set it can only be replaced, not cleared.
     */
    protected void setParent(ABucket parent) {
        if (parent == null)
            throw new NullPointerException("Not allowed to set null parent bucket");

        this._bucket = parent;
    }

    /**
     * Encodes with the platform default charset, and requires haveModelData to be true.
     */
    public byte[] getModelData() {
        return model.toString().getBytes();
    }

    public boolean haveModelData() {
        return model != null;
    }

    public void clearModelData() {
        model = null;
    }

    @Override
    public void defaultInitialization() {
        super.defaultInitialization();

        this.actions = new ArrayList<>();
        this.points = new ArrayList<>();
        this.todoPoints = new ArrayList<>();
        this.donePoints = new ArrayList<>();
        this.startDate = Calendar.getInstance().getTime();

        this.price = this.earned = 0.0d;
    }

    public AMoney getTotalPrice() {
        // The currency is fixed rather than read from the JSON, and a new money object is built on
        // each call.
        ACurrency c = new ACurrency("SGD", "Singapore Dollar", "en-SG");

        AMoney am = new AMoney(this.price, c);
        return am;
    }

    public AMoney getEarnedPrice() {
        ACurrency c = new ACurrency("SGD", "Singapore Dollar", "en-SG");

        AMoney am = new AMoney(this.earned, c);
        return am;
    }

    /**
     * Only the first point whose taskIds contains the task's id is searched. If none of that
     * point's combined tasks holds the task, the result is null, even when a later point might
     * hold it.
     */
    public synchronized ATSCombinedTask getCombinedTask(ATSTask task) {
        for (APoint p : points) {
            if (p.taskIds.contains(task.id)) {
                for (ATSCombinedTask ctask : p.getCombinedTasks()) {
                    if (ctask.getTasks().contains(task))
                        return ctask;
                }

                return null;
            }
        }

        return null;
    }

    /**
     * Searches every clerk point in sorted order; it returns null outside DC mode, since the map
     * then stays empty.
     */
    public synchronized AClerkCombinedTask getClerkCombinedTask(ATSTask task) {
        for (AClerkPoint point : mClerkPoints.values()) {
            for (AClerkCombinedTask combinedTask : point.getCombinedTasks()) {
                if (combinedTask.getTasks().contains(task)) {
                    return combinedTask;
                }
            }
        }

        return null;
    }

    /**
     * A second call throws until clear resets the flag.
     */
    protected synchronized void loadFromDB(final ITaskContextEvent listener) {
        if (_loaded)
            throw new UnsupportedOperationException("Load tasks from DB can be executed only once.");

        final TSTaskTable taskTable = new TSTaskTable();
        TSDBContextManager.getContext().getData(taskTable.getTableName(), taskTable.getWhereClause(bundleId), new TSDBContextManager.DBTaskContextManagerListener() {
            @Override
            public void onQueryExecuted(Cursor cursor) {
                // The storage and the empty offline action provider are shared by every task in
                // this query result.
                TaskCollection taskCollection = taskTable.getTaskCollection(cursor);
                TaskStorage storage = new TaskStorage();
                OfflineActionProvider lifecycleStateActionProvider = OfflineActionProvider.empty();
                for (ATSTask task : taskCollection.getTasks()) {
                    for (APoint point : points) {
                        // Each task goes to the first point that accepts it; the break keeps a
                        // task from being added to two points.
                        if (point.addUpdateTask(task, storage, lifecycleStateActionProvider, null)) {
                            addUpdateClerkPoints(task);
                            break;
                        }
                    }
                }
            }
        });
        // The listener is notified and the flag is set once getData has returned, whether or not
        // the query callback has run by then.
        listener.onDBLoadedBundle(this);
        _loaded = true;
    }

    protected synchronized void migrateBundle(ABundle oldBundle) {
        // Copies the tasks out of the old bundle's points into this bundle's points, using the
        // same first-accepting-point rule; it leaves _loaded untouched.
        ArrayList<ATSTask> tasks = oldBundle.getTasks();
        TaskStorage storage = new TaskStorage();
        OfflineActionProvider lifecycleStateActionProvider = OfflineActionProvider.empty();

        for (ATSTask task : tasks) {
            for (APoint point : points) {
                if (point.addUpdateTask(task, storage, lifecycleStateActionProvider, null)) {
                    addUpdateClerkPoints(task);
                    break;
                }
            }
        }
    }

    /**
     * Concatenates the tasks of every point in point order, as a new list each time.
     */
    private synchronized ArrayList<ATSTask> getTasks() {
        ArrayList<ATSTask> tasks = new ArrayList<>();
        for (APoint point : points) {
            tasks.addAll(point.getTasks());
        }

        return tasks;
    }

    /**
     * When no tasks are loaded, counts the declared task ids instead. For example, two points with
     * 3 and 2 ids and no loaded tasks give 5.
     */
    public synchronized int getTasksCount() {
        ArrayList<ATSTask> tasks = getTasks();
        if (tasks.isEmpty()) {
            int c = 0;
            for (APoint point : points) {
                c += point.taskIds.size();
            }
            return c;
        }
        return tasks.size();
    }

    public synchronized TryGetObject<ATSTask> tryGetTask(String taskId) {
        // A null or empty id yields a failed result instead of throwing.
        if (taskId == null || taskId.isEmpty())
            return new TryGetObject<>(new NullPointerException("taskId can't be null in tryGetTask()"));

        for (APoint point : points) {
            TryGetObject<ATSTask> tryOfTask = point.tryGetTask(taskId);
            if (tryOfTask.success()) {
                return tryOfTask;
            }
        }

        return new TryGetObject<>(new RuntimeException("Task " + taskId + " not found."));
    }

    public synchronized APoint getFirstPoint() {
        // Returns the first point in JSON order, or null when there are no points.
        if (this.points.size() > 0) {
            return this.points.get(0);
        }

        return null;
    }

    public synchronized APoint getLastPoint() {
        // Returns the last point in JSON order, or null when there are no points.
        if (this.points.size() > 0) {
            return this.points.get(this.points.size() - 1);
        }

        return null;
    }

    /**
     * To get Formatted start only like 10:30 am, 12:30 etc
     */
    public String getBundleStartTimeOnly() {
        // Formats only the time of day of startDate, using the application's time format.
        return Utils.dateToString(ApplicationManager.getTimeFormat(), startDate);
    }

    public String getBundleEndTimeOnly(Context context) {
        // The day difference becomes a signed suffix. For example, an end on the day after the
        // start passes "+" and 1, while the same day returns the bare time.
        int diff = Utils.dayDifference(startDate, endDate);
        String t = Utils.dateToString(ApplicationManager.getTimeFormat(), endDate);

        if (diff == 0) {
            return t;
        } else {
            return context.getString(R.string.bundle_end_time, t, diff > 0 ? "+" : "-", diff);
        }
    }

    public String getBundleLocations(Context context) {
        // Pairs done points with all points, both taken from the lists built in init.
        return context.getString(R.string.bundle_locations, donePoints.size(), points.size());
    }

    public String getBundleVisits(Context context) {
        // The total is to-do visits plus done visits. For example, 3 to-do and 2 done give 2 and
        // 5, using the same string resource as getBundleLocations.
        int completed = 0;
        int total = 0;
        for (AClerkPoint clerkPoint : getClerkPoints()) {
            total += clerkPoint.getVisitsCount(AClerkCombinedTask.Status.TODO);
            completed += clerkPoint.getVisitsCount(AClerkCombinedTask.Status.DONE);
        }

        return context.getString(R.string.bundle_locations, completed, total + completed);
    }

    public String getBundleContacts(Context context) {
        // Uses the counts precomputed in init, so it does not reflect tasks added later.
        return context.getString(R.string.bundle_contacts, getCompletedContacts(), getTotalContacts());
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * @return - This will return true if the bundles "tasks: [] are loaded"
     */
    public synchronized boolean isLoaded() {
        return _loaded;
    }

    public synchronized boolean isSynced() {
        return synced;
    }

    public int getTotalContacts() {
        return mTotalContacts;
    }

    public int getCompletedContacts() {
        return mCompletedContacts;
    }

    public synchronized void setSynced(boolean synced) {
        // Each call writes the new flag to BundleStorage and flushes it at once.
        BundleStorage bStorage = new BundleStorage();

        this.synced = synced;

        if (synced)
            bStorage.synced(bundleId);
        else
            bStorage.notSynced(bundleId);

        bStorage.flush();
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    /**
     * Collects every loaded task across all points whose custom property key equals val, in point
     * order.
     */
    protected synchronized ArrayList<ATSTask> findTasksHavingCustomProperty(String key, int val) {
        ArrayList<ATSTask> tasks = new ArrayList<>();
        for (APoint point : points) {
            ArrayList<ATSTask> tasksInTask = point.getTasks();
            for (ATSTask task : tasksInTask) {
                if (task.haveCustomProperty(key, val)) {
                    tasks.add(task);
                }
            }
        }

        return tasks;
    }

    /**
     * Builds one sync entry per loaded task, in point order; points with no loaded tasks add
     * nothing.
     */
    public synchronized JSONArray getSyncTaskRequest() {
        JSONArray array = new JSONArray();
        for (APoint point : points) {
            ArrayList<ATSTask> tasks = point.getTasks();
            for (ATSTask task : tasks) {
                JSONObject obj = task.getSyncRequest();
                array.put(obj);
            }
        }

        return array;
    }


    public JSONObject getSyncRequest() {
        JSONObject obj = new JSONObject();
        try {
            // putOpt skips null values, so a missing id or timestamp leaves that key out of the
            // result.
            obj.putOpt("bundleId", bundleId);
            obj.putOpt("lastUpdate", ISO8601DateFormatter.fromDate(this.timestamp.updatedAt));

        } catch (JSONException e) {
            // On a JSON error, it logs the error and returns whatever was built so far.
            e.printStackTrace();
            Log.e(e.getMessage() + " At getSyncRequest() of ATSTask");
        }
        return obj;
    }

    public boolean isOlderOrEqualTo(ABundle bundle) {
        // Equal update times count as older, so a bundle compared with itself returns true.
        Date myLastUpadte = this.timestamp.updatedAt;
        Date otherLastUpdate = bundle.timestamp.updatedAt;

        return ((myLastUpadte.compareTo(otherLastUpdate)) <= 0);
    }

    private int getUniqueContactsCount(List<APoint> points) {
        // Sums each point's own unique count, so contacts are not deduplicated across points.
        int count = 0;
        for (APoint point : points) {
            count += point.getUniqueContactsCount();
        }

        return count;
    }

    /**
     * @param taskIds to remove
     * @param event   the event listener
     */
    protected synchronized void removeTasks(ArrayList<String> taskIds, ITaskContextEvent event) {
        // One storage is used for all removals and flushed once at the end. The task is fetched
        // before the point removes it, so its location is still available for clerk point cleanup.
        TaskStorage storage = new TaskStorage();

        for (String taskId : taskIds) {
            for (APoint point : points) {
                TryGetObject<ATSTask> taskTryGetObject = point.tryGetTask(taskId);
                if (taskTryGetObject.success()) {
                    if (point.removeTask(taskId, storage, event)) {
                        removeClerkPoints(taskTryGetObject.getObject());
                        break;
                    }
                }
            }
        }
        storage.flush();
    }

    protected synchronized void clear(ITaskContextEvent event) {
        // Creates its own storage and flushes it after the shared clear.
        TaskStorage storage = new TaskStorage();
        clear(storage, event);
        storage.flush();
    }

    protected synchronized void clear(IStorage storage, ITaskContextEvent event) {
        // Clears every point through the caller's storage without flushing it, then marks the
        // bundle as not loaded, so loadFromDB may run again.
        for (APoint point : points) {
            point.clear(storage, event);
        }

        _loaded = false;
    }

    protected synchronized void addUpdateTasks(List<ATSTask> tasks, boolean calculateCombinedPoints, IOfflineActionProvider lifecycleStateActionProvider, ITaskContextEvent event) {
        for (ATSTask task : tasks) {
            // Tasks that belong to another bundle are skipped silently.
            if (task.bundleId.equals(bundleId)) {
                for (APoint point : points) {
                    if (point.addUpdateTask(task, calculateCombinedPoints, lifecycleStateActionProvider, event)) {
                        addUpdateClerkPoints(task);
                        break;
                    }
                }
            }
        }
    }

    private synchronized void addUpdateCombinedPoint(Map<String, ACombinedPoint> combinedPoints, APoint point) {
        // Rejects a null or empty point. Otherwise it either creates a combined point under its id
        // or merges the point into the entry found by its location context hash.
        if (point == null || point.isEmpty())
            throw new NullPointerException("Point can't be null/empty.");

        ACombinedPoint cPoint = combinedPoints.get(point.getInternalLocation().getContextHash());
        if (cPoint == null) {
            ACombinedPoint combinedPoint = ACombinedPoint.createInstance(point);
            combinedPoints.put(combinedPoint.getId(), combinedPoint);
        } else {
            cPoint.addUpdatePoint(point);
        }
    }

    /**
     * This will create clerk point list
     *
     * @param task
     */
    private synchronized void addUpdateClerkPoints(ATSTask task) {
        // Outside DC mode, nothing is grouped and the clerk point map stays empty.
        if (KeychainManager.isDCMode(ApplicationManager.getInstacne())) {
            if (task == null || task.isEmpty())
                throw new NullPointerException("Task can't be null/empty.");

            // Tasks with an empty internal location are never grouped into a clerk point.
            if (!task.getInternalLocation().isEmpty()) {

                AClerkPoint cPoint = mClerkPoints.get(task.getInternalLocation().getContextHash());

                if (cPoint == null) {
                    AClerkPoint combinedClerkPoint = AClerkPoint.createInstance(task);
                    mClerkPoints.put(combinedClerkPoint.getId(), combinedClerkPoint);
                    // The map is re-sorted only when a new clerk point is inserted; updating an
                    // existing one leaves the order as it is.
                    sortClerkPoints(mClerkPoints);
                } else {
                    cPoint.addUpdateTask(task);
                }
            }
        }
    }

    private synchronized void removeClerkPoints(ATSTask task) {
        if (KeychainManager.isDCMode(ApplicationManager.getInstacne())) {
            if (task == null || task.isEmpty())
                throw new NullPointerException("Task can't be null/empty.");

            // Finds the clerk point by the task's location hash, drops the task from it, and
            // deletes the entry once its last combined task is gone.
            AClerkPoint cPoint = mClerkPoints.get(task.getInternalLocation().getContextHash());
            if (cPoint != null) {
                cPoint.removeTask(task);
                if (cPoint.getCombinedTasks().isEmpty()) {
                    mClerkPoints.remove(cPoint.getId());
                }
                sortClerkPoints(mClerkPoints);
            }
        }
    }

    synchronized void updatePointLifeCycleState(IOfflineActionProvider lifecycleStateActionProvider, ITaskContextEvent event) {
        // Asks every point to update its lifecycle state using the given provider, passing the
        // event listener along.
        for (APoint point : points) {
            point.updateLifeCycleState(lifecycleStateActionProvider, event);
        }
    }

    protected synchronized void refreshClerkPointStatus(ATSTask task) {
        // Lets every clerk point refresh its lock status against the given task.
        for (AClerkPoint clerkPoint : mClerkPoints.values()) {
            clerkPoint.refreshLockStatus(task);
        }
    }

    private synchronized void sortClerkPoints(Map<String, AClerkPoint> points) {
        Utils.sortMap(points, new Comparator<Map.Entry<String, AClerkPoint>>() {
            @Override
            public int compare(Map.Entry<String, AClerkPoint> lhs, Map.Entry<String, AClerkPoint> rhs) {
                ADateTimeRange lhsTimeWindow = lhs.getValue().getTimeWindow();
                ADateTimeRange rhsTimeWindow = rhs.getValue().getTimeWindow();
                // An entry with a null time window compares as equal to any other entry, so it
                // keeps no defined place in the order.
                if (lhsTimeWindow != null && rhsTimeWindow != null) {
                    return lhsTimeWindow.from.compareTo(rhsTimeWindow.from);
                }
                return 0;
            }
        });
    }

    public synchronized List<AClerkPoint> getClerkPoints() {
        // Returns a copy, so callers can iterate over it while the map changes under the lock.
        return new ArrayList<>(mClerkPoints.values());
    }

    public AShift getShift() {
        return mShift;
    }

    public int getSnapshotVersion() {
        return snapshotVersion;
    }

    public boolean isAnyLifeCycleOpen() {
        // Stops at the first point whose lifecycle state is open, and returns false when there are
        // no points.
        for (APoint point : points) {
            ALifeCycle lifeCycle = point.getLifeCycle();
            if (lifeCycle.getState() == ALifeCycle.STATE_OPEN) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        _bucket = null;
    }
}
