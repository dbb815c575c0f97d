package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnoro.common.model.job.AJobResponse;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskCSAction;
import com.valnoro.common.model.tasksys.actions.ATaskCustomPropertyAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.customproperty.ATSCustomProperty;
import com.valnoro.common.model.tasksys.tasks.ALineItem;
import com.valnoro.common.utility.ISO8601DateFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

/** The server's tasks, bundles and actions as the app's models read them, and ISO 8601 dates. */
@RunWith(RobolectricTestRunner.class)
public class CommonModelsTest {

    @Test
    public void serverTasksBundleAndActionsParseAndRoundTrip() throws Exception {
        StubServer server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        try {
            JSONObject json = new JSONObject(server.task("t-c1-3c").toString());
            ATSTask task = new ATSTask(json);
            assertEquals("bn-c1", task.bundleId);
            assertEquals("TO DO", task.getStatusText());
            assertEquals(ISO8601DateFormatter.parseToDate(json.getJSONObject("window").getString("from")), task.timeRange.from);
            assertEquals(ISO8601DateFormatter.parseToDate(json.getString("updatedUtc")), task.updatedAt);
            assertEquals(List.of("a-c1-3c-cs", "a-c1-3c-multi", "a-c1-3c-loc"), task.getActionIds());
            assertEquals(5, count(((ATaskCSAction) task.actions.get(0)).getRatingOptions()));
            ATaskMultiAction multi = (ATaskMultiAction) task.actions.get(1);
            assertEquals(ATaskMultiAction.TASK_SUB_ACTION, multi.getSubType());
            List<Integer> subTypes = new ArrayList<>();
            multi.getSubActions().forEach(a -> subTypes.add(a.type));
            assertEquals(List.of(10, 40, 20), subTypes);
            assertEquals("lh-c1-3", task.actions.get(2).getLocationActionHash());

            // The cached form (the task table keeps getModelData) reads back as the same task.
            ATSTask cached = new ATSTask(new JSONObject(new String(task.getModelData())), false, true);
            assertEquals(task.getClerkContextHash(), cached.getClerkContextHash());
            assertTrue(cached.isLocked() && cached.haveIdenticalActions(task));

            // An action's toJson (the offline queue keeps it) builds the same action again.
            for (ATaskAction action : task.actions) {
                ATaskAction again = ATaskAction.createAction(action.toJson());
                assertEquals(action.getClass(), again.getClass());
                assertEquals(action.id + action.title + action.priority + action.confirmText + action.performed,
                        again.id + again.title + again.priority + again.confirmText + again.performed);
            }

            ATSTask cp = new ATSTask(new JSONObject(server.task("t-c1-3a").toString()));
            assertTrue(cp.matchingCustomProperty("PX-7103", 50));
            List<String> codes = new ArrayList<>();
            for (ATSCustomProperty p : ((ATaskCustomPropertyAction) cp.actions.get(0)).getCustomProperties()) codes.add(p.code);
            assertEquals(List.of("NRIC", "FEE", "PKG", "LEFT", "REM"), codes);
            ATSTask cod = new ATSTask(new JSONObject(server.task("t-c1-3b").toString()));
            assertEquals(45.5, cod.cashOnDelivery.getAmount(), 0);
            assertEquals("SGD", cod.cashOnDelivery.getCurrency());
            // A unit without a per-unit quantity is left out; the line item still reads.
            ALineItem item = new ALineItem(new JSONObject("{\"quantity\":5,\"units\":[{\"name\":\"Box\"},{\"name\":\"Piece\",\"quantity\":1}]}"));
            assertEquals(1, item.getUnits().size());
            assertEquals(5, item.getUnits().get(0).getProbableQuantity());

            JSONObject bundleJson = new JSONObject(server.bundle("bn-c1").toString());
            ABundle bundle = new ABundle(bundleJson);
            assertEquals("bk-c-todo", bundle.bucketId);
            assertEquals("R-1001", bundle.quickReferenceId);
            assertEquals(120.0, bundle.price, 0);
            assertEquals(bundleJson.getJSONArray("points").length(), bundle.points.size());
            ABundle cachedBundle = new ABundle(new JSONObject(new String(bundle.getModelData())), false, true);
            assertEquals(bundle.points.size(), cachedBundle.points.size());
            assertEquals(bundle.startDate, cachedBundle.startDate);

            // A job's toJson keeps its pickup schedule as an object that reads back.
            AJobResponse job = new AJobResponse(new JSONObject("{\"id\":\"j-1\",\"pickupCalculatedSchedule\":"
                    + "{\"from\":\"2024-05-01T08:30:00.000Z\",\"to\":\"2024-05-01T09:30:00.000Z\"}}"));
            assertEquals(job.pickupCalculatedSchedule.to, new AJobResponse(job.toJson()).pickupCalculatedSchedule.to);
        } finally {
            server.stop();
        }
    }

    @Test
    public void iso8601DatesReadOffsetsAndWriteTheServerForm() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
        try {
            assertEquals(ISO8601DateFormatter.parseToDate("2024-05-01T08:30:00Z"),
                    ISO8601DateFormatter.parseToDate("2024-05-01T16:30:00.000+08:00"));
            assertEquals(1714552200123L, ISO8601DateFormatter.parseToDate("2024-05-01T08:30:00.123Z").getTime());
            assertEquals("2024-05-01T16:30:00.000+08:00",
                    ISO8601DateFormatter.fromDate(ISO8601DateFormatter.parseToDate("2024-05-01T08:30:00.000Z")));
            Calendar calendar = ISO8601DateFormatter.parseToCalendar("2024-05-01T08:30:00.000-05:00");
            assertEquals(8, calendar.get(Calendar.HOUR_OF_DAY));
            assertEquals("2024-05-01T08:30:00.000-05:00", ISO8601DateFormatter.fromCalendar(calendar));
            assertNull(ISO8601DateFormatter.parseToDate(""));
            assertNull(ISO8601DateFormatter.parseToDate("yesterday"));
            assertNull(ISO8601DateFormatter.fromDate(null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static int count(Iterable<?> items) {
        int n = 0;
        for (Object ignored : items) n++;
        return n;
    }
}
