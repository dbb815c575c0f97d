/*
 * Holds the single in-memory set of task buckets, keyed by bucket id, and answers lookups of
 * buckets, bundles, tasks and points through them. getInstance creates the instance by querying
 * the bucket table, and the instance is built inside that query's callback. Most lookups come in
 * pairs: a try variant returns a TryGetObject holding either the object or an exception, and a
 * plain variant throws that exception. Task lookups and task updates go only through each bucket's
 * current bundle, while point lookup scans every bundle. Most public instance methods are
 * synchronized on the instance, so when one calls another it reenters the same lock.
 */
package com.valnoro.common.model.tasksys.context;

import android.database.Cursor;

import com.valnoro.common.database.BucketStorage;
import com.valnoro.common.database.OfflineActionProvider;
import com.valnoro.common.database.TaskStorage;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSBucketTable;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.tasks.MessageCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TaskSysContext {

    /**
     * Guards the second null check in init so that only one thread at a time can start the
     * bucket-table query.
     */
    private static final Object __lock = new Object();
    /**
     * Volatile so that the assignment made inside the query callback is seen by threads reading it
     * in getInstance.
     */
    private static volatile TaskSysContext __ourInstance;

    /**
     * Not synchronized; it reads the concurrent map directly.
     */
    public boolean hasBuckets() {
        return !_buckets.isEmpty();
    }

    /**
     * Keyed by bucket id, so a later bucket with the same id replaces an earlier one, both here
     * and in reloadBuckets.
     */
    private ConcurrentHashMap<String, ABucket> _buckets = new ConcurrentHashMap<>();

    private TaskSysContext(ArrayList<ABucket> buckets) {
        for (ABucket bucket : buckets)
            _buckets.put(bucket.id, bucket);
    }

    private static void init() {
        if (__ourInstance == null) {
            synchronized (__lock) {
                if (__ourInstance == null) {
                    final TSBucketTable table = new TSBucketTable();
                    TSDBContextManager.getContext().getData(table.getTableName(), null, new TSDBContextManager.DBTaskContextManagerListener() {
                        @Override
                        public void onQueryExecuted(Cursor curObject) {
                            // The instance exists only once this callback runs, built from the
                            // buckets that the table parses out of the cursor.
                            __ourInstance = new TaskSysContext(table.getBucketCollection(curObject).buckets);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns null if the bucket query callback has not yet run when init returns.
     */
    public static TaskSysContext getInstance() throws NullPointerException {
        if (__ourInstance == null)
            init();
        return __ourInstance;
    }

    /**
     * Rejects a null or empty list before clearing anything, so a bad call leaves the current
     * buckets in place.
     */
    public synchronized void reloadBuckets(ArrayList<ABucket> buckets) {

        if (buckets == null || buckets.isEmpty())
            throw new NullPointerException("Can't initialize with null/empty list");

        // clear also clears the database context manager and releases application memory before
        // the map is filled again.
        clear();
        final BucketStorage storage = new BucketStorage();
        for (ABucket bucket : buckets) {
            _buckets.put(bucket.id, bucket);
            // Each bucket is queued on one shared storage, and a single flush after the loop
            // writes them all.
            storage.update(bucket);
        }

        storage.flush();
    }

    public synchronized void clear() {
        TSDBContextManager.clear();
        _buckets.clear();
        ApplicationManager.releaseMemory();
    }

    /**
     * Returns a copy, so callers can loop over it while the map changes.
     */
    public synchronized ArrayList<ABucket> getBuckets() { return new ArrayList<>(_buckets.values()); }

    public synchronized ABucket getBucket(ABundle bundle) throws Exception {
        if (bundle == null || bundle.isEmpty())
            throw new NullPointerException("bundle can't be null in getBucket()");

        return getBucket(bundle.bucketId);
    }

    /**
     * Gets the first bucket of this type, or a failed result if none is found.
     */
    public synchronized TryGetObject<ABucket> tryGetFirstBucket(int type) {
        // "First" follows the map's iteration order, not the order in which buckets were added.
        for (ABucket bucket : getBuckets())
            if (bucket.bucketType == type)
                return new TryGetObject<>(bucket);

        return new TryGetObject<>(new NullPointerException("No bucket found with the type " + type));
    }

    /**
     * Gets the first bucket of this type, throws if none is found.
     */
    public synchronized ABucket getFirstBucket(int type) {
        TryGetObject<ABucket> result = tryGetFirstBucket(type);
        if (!result.success())
            throw result.getException();

        return result.getObject();
    }

    public synchronized TryGetObject<ABucket> tryGetBucket(String id) {
        if (id == null || id.isEmpty())
            return new TryGetObject<>(new IllegalArgumentException("bucketId can't be null in getBucket()"));

        ABucket bucket = _buckets.get(id);
        if (bucket == null)
            return new TryGetObject<>(new NullPointerException("bucket " + id + " not found in getBucket()"));

        return new TryGetObject<>(bucket);
    }

    public synchronized ABucket getBucket(String id) throws RuntimeException {
        TryGetObject<ABucket> result = tryGetBucket(id);
        if (!result.success())
            throw result.getException();

        return result.getObject();
    }

    public synchronized ABundle getBundle(String bundleId) {

        ABundle result = null;
        for (ABucket bucket : _buckets.values()) {
            result = bucket.findBundle(bundleId);
            if (result != null)
                break;
        }

        return result;
    }

    /**
     * Returns an empty list, not an error, when the bucket or its current bundle is missing;
     * unknown task ids are skipped.
     */
    public synchronized ArrayList<ATSTask> getTasks(String bucketId, String[] taskIds) throws RuntimeException {

        ArrayList<ATSTask> result = new ArrayList<>();
        TryGetObject<ABucket> result_parentBucket = tryGetBucket(bucketId);
        if (result_parentBucket.success()) {
            TryGetObject<ABundle> result_currentBundle = result_parentBucket.getObject().tryGetCurrentBundle();
            if (result_currentBundle.success()) {
                ABundle currentBundle = result_currentBundle.getObject();
                // A task id repeated in taskIds adds that task once for each repeat.
                for (String taskId : taskIds) {
                    TryGetObject<ATSTask> result_curTask = currentBundle.tryGetTask(taskId);
                    if (result_curTask.success())
                        result.add(result_curTask.getObject());
                }
            }
        }

        return result;
    }

    public synchronized ArrayList<ATSTask> getTasks(String[] taskIds) throws RuntimeException {

        ArrayList<ATSTask> result = new ArrayList<>();
        // Runs the per-bucket lookup for every bucket, so a task found in several current bundles
        // appears once for each of them.
        for (ABucket bucket : _buckets.values())
            result.addAll(getTasks(bucket.id, taskIds));

        return result;
    }

    /**
     * Looks the task up in the current bundle of each bucket.
     */
    public synchronized TryGetObject<ATSTask> tryGetTask(String taskId) {
        if (taskId == null || taskId.isEmpty())
            return new TryGetObject<>(new NullPointerException("taskId can't be null in tryGetTask()"));

        // Returns the match from the first bucket, in map order, whose current bundle holds the
        // task.
        for (ABucket bucket : _buckets.values()) {
            TryGetObject<ABundle> result_curBundle = bucket.tryGetCurrentBundle();
            if (result_curBundle.success()) {
                TryGetObject<ATSTask> result_getTask = result_curBundle.getObject().tryGetTask(taskId);
                if (result_getTask.success())
                    return result_getTask;
            }
        }

        return new TryGetObject<>(new RuntimeException("Task " + taskId + " not found."));
    }

    public synchronized ATSTask getTask(String taskId) throws RuntimeException {
        TryGetObject<ATSTask> result = tryGetTask(taskId);
        if (!result.success())
            throw result.getException();

        return result.getObject();
    }

    /**
     * Fails only when no bucket has the given type; a bucket with no current bundle yields a
     * successful empty list.
     */
    public synchronized TryGetObject<ArrayList<ATSTask>> tryGetBucketTasksByIDCustomProperty(int bucketType, String taskID) {
        TryGetObject<ABucket> result_Bucket = tryGetFirstBucket(bucketType);
        if (result_Bucket.success()) {
            TryGetObject<ABundle> result_Bundle = result_Bucket.getObject().tryGetCurrentBundle();
            ArrayList<ATSTask> result = new ArrayList<>();
            if (result_Bundle.success()) {
                // The bundle does the search; the task id and 50 are passed on unchanged.
                result.addAll(result_Bundle.getObject().findTasksHavingCustomProperty(taskID, 50));
            }

            return new TryGetObject<>(result);
        }

        return new TryGetObject<>(result_Bucket.getException());
    }

    /**
     * Searches every bundle of every bucket for the point.
     */
    public synchronized TryGetObject<APoint> tryGetPoint(String pointUID) {
        if (pointUID == null || pointUID.isEmpty())
            return new TryGetObject<>(new NullPointerException("Point id must be non-null & non-empty"));

        // Unlike the task lookups, this checks every bundle of each bucket, not only the current
        // one.
        for (ABucket bucket : _buckets.values())
            for (ABundle bundle : bucket.getBundles())
                for (APoint point : bundle.points)
                    if (point.id.equals(pointUID))
                        return new TryGetObject<>(point);

        return new TryGetObject<>(new NullPointerException("Point " + pointUID + " not found"));
    }

    public synchronized void lockTasks(String[] taskIds, final boolean lockStatus, ITaskContextEvent listener) throws RuntimeException {

        // Every task writes to this one storage, and the single flush after the loop commits all
        // lock changes together.
        TaskStorage taskStorage = new TaskStorage();
        ArrayList<ATSTask> tasks = getTasks(taskIds);
        for (ATSTask task : tasks)
            task.lockUnlock(lockStatus, taskStorage, listener);

        taskStorage.flush();
    }

    public synchronized void updatePointLifeCycleState(String pointUID, IOfflineActionProvider offlineActionProvider, ITaskContextEvent listener) {

        final TryGetObject<APoint> result = tryGetPoint(pointUID);
        // A point that is not found is ignored without any error or listener call.
        if (result.success())
            result.getObject().updateLifeCycleState(offlineActionProvider, listener);
    }

    public synchronized TryGetObject<ATSTask> tryUpdateMessages(String taskId, final MessageCollection _messageCollection, final ITaskContextEvent listener) {

        final TryGetObject<ATSTask> task = tryGetTask(taskId);
        // Only the success branch acts; the failure branch is empty, so a missing task reaches the
        // caller only through the returned result.
        task.getResult(new IObjectResult<ATSTask>() {
            @Override
            public void success(ATSTask object) {
                object.setMessageCollection(_messageCollection, listener);
            }

            @Override
            public void failed(Exception exception) {

            }
        });


        return task;
    }

    public synchronized void updateMessages(String taskId, final MessageCollection _messageCollection, final ITaskContextEvent listener) throws RuntimeException {

        TryGetObject<ATSTask> task = tryUpdateMessages(taskId, _messageCollection, listener);
        if (!task.success())
            throw task.getException();
    }

    public synchronized void addUpdateBundles(ArrayList<ABundle> bundleCollection, IOfflineActionProvider offlineActionProvider, ITaskLoaderFactory dataFactory, ITaskContextEvent listener) throws RuntimeException {

        for (ABundle bundle : bundleCollection) {
            // Throws for a bundle whose bucket id is unknown, which stops the loop; bundles
            // handled before it stay applied.
            ABucket bucket = getBucket(bundle.bucketId);
            bucket.addUpdateBundle(bundle, offlineActionProvider, dataFactory, listener);
        }
    }

    public synchronized void removeBundles(String bundleId, ITaskContextEvent taskEventListener) {

        ArrayList<String> bundleIDs = new ArrayList<>();
        bundleIDs.add(bundleId);

        removeBundles(bundleIDs, taskEventListener);
    }

    public synchronized void removeBundles(ArrayList<String> bundleIDs, ITaskContextEvent listener) {

        // Each bucket gets the full id list, so a bundle is removed from whichever bucket holds
        // it.
        ArrayList<ABucket> buckets = getBuckets();
        for (ABucket bucket : buckets)
            bucket.removeBundles(bundleIDs, listener);
    }

    public synchronized void addUpdateTasks(List<ATSTask> tasks, ITaskContextEvent taskEventListener) {

        // Defaults overrideDelete to false.
        addUpdateTasks(tasks, false, taskEventListener);
    }

    public synchronized void addUpdateTasks(List<ATSTask> tasks, boolean overrideDelete, ITaskContextEvent listener) {

        // Loaded from the database once per call and shared by every bucket's current bundle.
        OfflineActionProvider offlineActionProvider = OfflineActionProvider.fromDB();

        ArrayList<ABucket> buckets = getBuckets();
        // Each current bundle receives the whole task list.
        for (ABucket bucket : buckets) {
            TryGetObject<ABundle> result = bucket.tryGetCurrentBundle();
            if (result.success())
                result.getObject().addUpdateTasks(tasks, overrideDelete, offlineActionProvider, listener);
        }
    }

    public synchronized void removeTasks(String taskId, ITaskContextEvent listener) {

        ArrayList<String> taskIds = new ArrayList<>();
        taskIds.add(taskId);

        removeTasks(taskIds, listener);
    }

    /**
     * Each bucket's current bundle receives the full id list; buckets with no current bundle are
     * skipped.
     */
    public synchronized void removeTasks(ArrayList<String> taskIds, ITaskContextEvent listener) {

        ArrayList<ABucket> buckets = getBuckets();
        for (ABucket bucket : buckets) {
            TryGetObject<ABundle> curBundle = bucket.tryGetCurrentBundle();
            if (curBundle.success())
                curBundle.getObject().removeTasks(taskIds, listener);
        }
    }
}
