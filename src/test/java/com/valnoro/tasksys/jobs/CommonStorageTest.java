package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.valnoro.common.database.BucketStorage;
import com.valnoro.common.database.BundleStorage;
import com.valnoro.common.database.TaskStorage;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.ActionMediaStorage;
import com.valnoro.common.database.storage.OfflineActionStorage;
import com.valnoro.common.database.tables.TSActionMediaTable;
import com.valnoro.common.database.tables.TSBucketTable;
import com.valnoro.common.database.tables.TSBundleTable;
import com.valnoro.common.database.tables.TSOfflineActionsTable;
import com.valnoro.common.database.tables.TSTaskTable;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The SQLite storages the app's task context and offline queue keep their state in. */
@RunWith(RobolectricTestRunner.class)
public class CommonStorageTest {

    @Test
    public void bucketsBundlesAndTasksAreCachedAndReadBack() throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Paths.get("stubs/server/seed.json")));
        JSONObject bucketJson = find(seed.getJSONArray("buckets"), "bk-c-todo");
        JSONObject bundleJson = find(seed.getJSONArray("bundles"), "bn-c1");
        TSDBContextManager.shutDown();
        TSDBContextManager db = TSDBContextManager.getContext();
        try {
            ABundle bundle = new ABundle(bundleJson);
            BucketStorage buckets = new BucketStorage();
            buckets.update(ABucket.createBucket(bucketJson, null, true));
            buckets.updateCurrentBundle(bundle);
            buckets.flush();
            TSBucketTable bucketTable = new TSBucketTable();
            try (Cursor c = db.getData(bucketTable.getTableName(), null)) {
                assertEquals("bk-c-todo", bucketTable.getBucketCollection(c).buckets.get(0).id);
                assertTrue(c.moveToFirst());
                assertEquals("bn-c1", c.getString(c.getColumnIndexOrThrow("current_bundle_id")));
            }
            buckets = new BucketStorage();
            buckets.removeCurrentBundle("bk-c-todo");
            buckets.flush();
            try (Cursor c = db.getData(bucketTable.getTableName(), null)) {
                assertTrue(c.moveToFirst());
                assertNull(c.getString(c.getColumnIndexOrThrow("current_bundle_id")));
            }

            TSBundleTable bundleTable = new TSBundleTable();
            BundleStorage bundles = new BundleStorage();
            bundles.update(bundle);
            bundles.synced("bn-c1");
            bundles.flush();
            try (Cursor c = db.getData(bundleTable.getTableName(), bundleTable.getWhereClause("bk-c-todo"))) {
                ABundle cached = bundleTable.getBundleCollection(c).getBundles().get(0);
                assertEquals(bundle.points.size(), cached.points.size());
                assertTrue(cached.isSynced());
            }

            // Caching a task twice keeps one row; a lock survives the cache; removal drops it.
            TSTaskTable taskTable = new TSTaskTable();
            for (JSONObject taskJson : List.of(find(seed.getJSONArray("tasks"), "t-c1-2a"), find(seed.getJSONArray("tasks"), "t-c1-2b"),
                    find(seed.getJSONArray("tasks"), "t-c1-2a").put("name", "Renamed"))) {
                TaskStorage tasks = new TaskStorage();
                tasks.update(new ATSTask(taskJson));
                tasks.flush();
            }
            TaskStorage tasks = new TaskStorage();
            tasks.lock("t-c1-2a");
            tasks.remove("t-c1-2b");
            tasks.flush();
            try (Cursor c = db.getData(taskTable.getTableName(), taskTable.getWhereClause("bn-c1"))) {
                List<ATSTask> cached = taskTable.getTaskCollection(c).getTasks();
                assertEquals(1, cached.size());
                assertEquals("Renamed", cached.get(0).name);
                assertTrue(cached.get(0).isLocked());
            }
            bundles = new BundleStorage();
            bundles.remove("bn-c1");
            bundles.flush();
            assertEquals(0, db.getCount(bundleTable.getTableName(), null));
        } finally {
            TSDBContextManager.shutDown();
        }
    }

    @Test
    public void offlineActionsAndTheirMediaAreQueuedAndUpdated() throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Paths.get("stubs/server/seed.json")));
        JSONObject photo = find(seed.getJSONArray("tasks"), "t-c1-2a").getJSONArray("actions").getJSONObject(0);
        TSDBContextManager.shutDown();
        TSDBContextManager db = TSDBContextManager.getContext();
        try {
            JSONObject request = new JSONObject().put("actionId", photo.getString("id")).put("actionType", 20)
                    .put("executionDateTime", "2024-05-01T08:30:00.000Z");
            TSOfflineAction action = new TSOfflineAction(0, TSOfflineAction.Type.TASK, "t-c1-2a", "u-courier", "t-c1-2a",
                    "Ravi Kumar", false, ATaskAction.createAction(photo), request);
            OfflineActionStorage actions = new OfflineActionStorage();
            assertTrue(actions.insert(action));
            assertTrue(actions.updateLocationInfo(action.getId(), new JSONObject(request.toString()).put("lastAttemptIssue", "offline"), true));

            TSActionMedia media = new TSActionMedia(0, action.getId(), "in-1", "photo", "p1.jpg", "image/jpeg", "", 0);
            ActionMediaStorage mediaStorage = new ActionMediaStorage();
            assertTrue(mediaStorage.insert(media));
            assertFalse(mediaStorage.insert(media));
            assertTrue(mediaStorage.updateGUID(media.getId(), "guid-1"));
            assertTrue(mediaStorage.updateSyncAttemptCount(media.getId(), 2));

            TSOfflineActionsTable table = TSOfflineActionsTable.getInstance();
            List<TSOfflineAction> queued;
            try (Cursor c = db.getData(table.getTableName(), table.getUserWhereClause("u-courier", true))) {
                queued = table.getOfflineActions(c);
            }
            assertEquals(1, queued.size());
            TSOfflineAction read = queued.get(0);
            assertEquals("Ravi Kumar", read.getEntityInfo());
            assertEquals("offline", read.getLastAttemptIssue());
            assertTrue(read.isLocationLookup() && !read.isActionRequestMismatch());
            assertEquals(action.getExecutionTime(), read.getExecutionTime());
            List<TSActionMedia> stored = TSActionMediaTable.getInstance().getActionMediaList(db, action.getId());
            assertEquals("guid-1 2", stored.get(0).getGuid() + " " + stored.get(0).getSyncAttemptCount());

            assertTrue(mediaStorage.remove(media.getId()));
            assertTrue(actions.remove(action.getId()));
            assertEquals(0, db.getCount(table.getTableName(), null) + db.getCount(TSActionMediaTable.getInstance().getTableName(), null));
        } finally {
            TSDBContextManager.shutDown();
        }
    }

    private static JSONObject find(JSONArray items, String id) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (id.equals(items.getJSONObject(i).optString("id"))) {
                return new JSONObject(items.getJSONObject(i).toString().replace("{today}", "2024-05-01").replace("{yesterday}", "2024-04-30"));
            }
        }
        throw new AssertionError(id);
    }
}
