package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.HomeUi.COURIER;
import static com.valnoro.tasksys.jobs.HomeUi.byId;
import static com.valnoro.tasksys.jobs.HomeUi.db;
import static com.valnoro.tasksys.jobs.HomeUi.id;
import static com.valnoro.tasksys.jobs.HomeUi.openRoute;
import static com.valnoro.tasksys.jobs.HomeUi.pull;
import static com.valnoro.tasksys.jobs.HomeUi.seed;
import static com.valnoro.tasksys.jobs.HomeUi.shows;
import static com.valnoro.tasksys.jobs.HomeUi.signIn;
import static com.valnoro.tasksys.jobs.HomeUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.points.PointDashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Live-data jobs, each from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataJobsTest {

    /** The hub connects after sign-in; the server's task update and delete reach the app. */
    @Test
    public void liveUpdates() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = signIn(host);
            assertTrue("the hub connects", host.waitFor(() -> host.server.hubConnections(COURIER) == 1, 10000));
            openRoute(host, home, 1);
            TSEventEngineManager engines = TSEventEngineManager.getInstance();
            assertTrue("the route's sync ends", host.waitFor(() -> !engines.isEventEngineRunning(TSEventEngineManager.EngineType.BUCKET_SYNC)
                    && !engines.isEventEngineRunning(TSEventEngineManager.EngineType.BUNDLE_SYNC), 15000));

            host.server.changeTask("t-c1-pickup", t -> t.addProperty("primaryReferenceId", "PU-2002"));
            assertTrue(host.waitFor(() -> "PU-2002".equals(task("t-c1-pickup")), 10000));
            tap(host, "Collect parcels for the morning route");
            assertTrue("the changed task shows", host.waitFor(() -> shows(host, "PU-2002"), 5000));

            host.server.removeTask("t-c1-ret");
            assertTrue(host.waitFor(() -> !TaskSysContext.getInstance().tryGetTask("t-c1-ret").success(), 10000));
            assertEquals("0", db("SELECT COUNT(*) FROM tasks WHERE task_id = ?", "t-c1-ret"));

            // The task's messages, fetched when the server says so.
            assertEquals(0, TaskSysContext.getInstance().getTask("t-c1-2a").getMessageCollection().getMessages().size());
            host.server.push(COURIER, "update", JsonParser.parseString(
                    "[{\"id\":\"t-c1-2a\",\"resourceType\":60,\"lastModifiedUtc\":\"2030-01-01T00:00:00.000Z\"}]").getAsJsonArray());
            assertTrue(host.waitFor(() -> TaskSysContext.getInstance().getTask("t-c1-2a").getMessageCollection().getMessages().size() == 2, 10000));
        } finally {
            host.stop();
        }
    }

    /**
     * A sync that fails (no network) is shown in the banner and blocks nothing: on reconnect
     * the route syncs again, fetching what changed meanwhile into memory and the database.
     */
    @Test
    public void failedSyncThenCatchUp() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = signIn(host);
            PointDashboardFragment dashboard = openRoute(host, home, 1);
            View view = dashboard.getView();

            NetworkInfo network = network(host, null);
            host.server.changeTask("t-c1-pickup", t -> t.addProperty("primaryReferenceId", "PU-3003"));
            pull(host, id(view, R.id.point_refresh_view));
            assertTrue(host.waitFor(() -> "Failed to sync routes".equals(banner(view)), 10000));
            host.run(1000);
            assertEquals("PU-1001", task("t-c1-pickup"));

            network(host, network);
            assertTrue(host.waitFor(() -> "PU-3003".equals(task("t-c1-pickup")), 15000));
            assertTrue(host.waitFor(() -> db("SELECT CAST(cache_model AS TEXT) FROM tasks WHERE task_id = ?", "t-c1-pickup").contains("PU-3003"), 5000));
            assertTrue("the banner goes", host.waitFor(() -> banner(view) == null, 10000));
        } finally {
            host.stop();
        }
    }

    /**
     * Fixes are cached as traces and sent in order; traces cached while they cannot be sent
     * are kept and follow once the network is back.
     */
    @Test
    public void trackingTracesSentInOrder() throws Exception {
        AppHost host = AppHost.withServer(seed(s -> byId(s, "users", "u-courier").getAsJsonObject("_tracking")
                .addProperty("reportingIntervalInSeconds", 1))).launch();
        try {
            signIn(host);
            long start = System.currentTimeMillis();
            host.locate(fix(1.301, 103.801, start, 0));
            assertTrue("the first fix is sent", host.waitFor(() -> sent(host).contains("1.301"), 15000));

            NetworkInfo network = network(host, null);
            host.locate(fix(1.302, 103.802, start, 2));
            assertTrue(host.waitFor(() -> cached("1.302"), 5000));
            host.locate(fix(1.303, 103.803, start, 4));
            assertTrue(host.waitFor(() -> cached("1.303"), 5000));
            assertFalse(sent(host).contains("1.302"));

            network(host, network);
            assertTrue("the kept traces follow", host.waitFor(() -> sent(host).contains("1.303"), 15000));
            List<String> sent = sent(host);
            assertTrue("in order", sent.lastIndexOf("1.301") < sent.indexOf("1.302") && sent.lastIndexOf("1.302") < sent.indexOf("1.303"));
        } finally {
            host.stop();
        }
    }

    /** The server says not to track this user: no tracking row, nothing cached or sent. */
    @Test
    public void noTrackingWhenTheServerSaysSo() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = host.signIn("northwind", "clerk@northwind.example", "clerk123");
            assertNotNull(home);
            View header = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.left_drawer)).getHeaderView(0);
            host.locate(fix(1.301, 103.801, System.currentTimeMillis(), 0));
            host.run(3000);
            assertEquals(View.GONE, header.findViewById(R.id.location_content).getVisibility());
            assertFalse(cached("1.301"));
            assertEquals(0, host.server.traces("clerk@northwind.example").size());
        } finally {
            host.stop();
        }
    }

    private static String task(String id) {
        return TaskSysContext.getInstance().tryGetTask(id).success() ? TaskSysContext.getInstance().getTask(id).primaryReferenceId : null;
    }

    /** The sync banner's text, or null while it is hidden. */
    private static String banner(View dashboard) {
        View status = id(dashboard, R.id.sync_status);
        return status == null ? null : ((TextView) status).getText().toString();
    }

    /** The device loses its network (null) or gets it back; returns the network it had. */
    private static NetworkInfo network(AppHost host, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(300);
        return before;
    }

    /** A GPS fix taken so many seconds after the start (fixes closer than the request's interval are dropped). */
    private static Location fix(double latitude, double longitude, long start, int seconds) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(start + seconds * 1000L);
        fix.setElapsedRealtimeNanos(TimeUnit.MILLISECONDS.toNanos(android.os.SystemClock.elapsedRealtime() + seconds * 1000L));
        return fix;
    }

    /** Latitudes of the traces the server received, in the order received. */
    private static List<String> sent(AppHost host) {
        List<String> latitudes = new ArrayList<>();
        for (JsonElement trace : host.server.traces(COURIER)) {
            latitudes.add(trace.getAsJsonObject().getAsJsonObject("geoCoordinates").get("latitude").getAsString());
        }
        return latitudes;
    }

    /** A trace at this latitude waits in the app's database. */
    private static boolean cached(String latitude) {
        return !"0".equals(db("SELECT COUNT(*) FROM rtl_trace WHERE latitude = ?", latitude));
    }
}
