package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.HomeUi.COURIER;
import static com.valnoro.tasksys.jobs.HomeUi.byId;
import static com.valnoro.tasksys.jobs.HomeUi.db;
import static com.valnoro.tasksys.jobs.HomeUi.find;
import static com.valnoro.tasksys.jobs.HomeUi.fragment;
import static com.valnoro.tasksys.jobs.HomeUi.id;
import static com.valnoro.tasksys.jobs.HomeUi.openRoute;
import static com.valnoro.tasksys.jobs.HomeUi.page;
import static com.valnoro.tasksys.jobs.HomeUi.pull;
import static com.valnoro.tasksys.jobs.HomeUi.routeCards;
import static com.valnoro.tasksys.jobs.HomeUi.rows;
import static com.valnoro.tasksys.jobs.HomeUi.tapRow;
import static com.valnoro.tasksys.jobs.HomeUi.seed;
import static com.valnoro.tasksys.jobs.HomeUi.shows;
import static com.valnoro.tasksys.jobs.HomeUi.signIn;
import static com.valnoro.tasksys.jobs.HomeUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.signalR.SignalRManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.about.AboutActivity;
import com.valnoro.tasksys.tasksys.buckets.BucketsFragment;
import com.valnoro.tasksys.tasksys.bundles.BundleListFragment;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.event.SyncBucketEvent;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.legal.PrivacyPolicyActivity;
import com.valnoro.tasksys.tasksys.map.TSMapDialogFragment;
import com.valnoro.tasksys.tasksys.points.PointDashboardFragment;
import com.valnoro.tasksys.tasksys.tasks.ATSCombinedTaskFragment;
import com.valnoro.tasksys.tasksys.wallet.WalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import microsoft.aspnet.signalr.client.ConnectionState;

/** Home and route jobs, each from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** The drawer header shows the user and the app's state; drawer items switch screens. */
    @Test
    public void homeShellHeaderAndDrawer() throws Exception {
        // A device with a built-in (Urovo) scanner.
        ShadowBuild.setManufacturer("UROVO");
        ShadowBuild.setSerial("68241909913009");
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = signIn(host);
            NavigationView drawer = home.findViewById(R.id.left_drawer);
            View header = drawer.getHeaderView(0);
            assertEquals("Sam Tan", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
            assertEquals(COURIER, ((TextView) header.findViewById(R.id.user_email)).getText().toString());
            // The photo and the enterprise logo come from the server.
            assertTrue(host.waitFor(() -> ((ImageView) header.findViewById(R.id.user_thumbnail)).getDrawable() instanceof BitmapDrawable
                    && ((ImageView) header.findViewById(R.id.logo)).getDrawable() instanceof BitmapDrawable, 10000));
            // Live updates are connected; tracking is on; the Bluetooth (off) and built-in scanners show.
            assertTrue(host.waitFor(() -> SignalRManager.getInstance().getConnectionState() == ConnectionState.Connected, 10000));
            assertEquals(View.VISIBLE, header.findViewById(R.id.location_content).getVisibility());
            assertEquals("Bluetooth is off", ((TextView) header.findViewById(R.id.bt_scan_status)).getText().toString());
            assertEquals(View.VISIBLE, header.findViewById(R.id.hw_scan_content).getVisibility());

            assertTrue(main(home) instanceof BucketsFragment);
            openRoute(host, home, 1);
            select(host, drawer, R.id.ts_wallet);
            assertTrue(main(home) instanceof WalletFragment);
            // Closing the offline actions over the wallet leaves scanning off there.
            select(host, drawer, R.id.sync_progress);
            assertTrue(host.waitFor(() -> shows(host, "Offline actions"), 5000));
            tap(host, find(host, v -> v instanceof ImageButton && v.getParent() instanceof Toolbar));
            assertTrue(host.waitFor(() -> !shows(host, "Offline actions"), 5000));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "PX-7103"));
            host.run(2000);
            assertFalse("a scan over the wallet opens nothing", shows(host, "Item details"));
            select(host, drawer, R.id.ts_completed);
            assertTrue(main(home) instanceof PointDashboardFragment);
            select(host, drawer, R.id.ts_missions);
            assertTrue(main(home) instanceof BucketsFragment);

            select(host, drawer, R.id.ts_about);
            assertNotNull(host.waitForActivity(AboutActivity.class, 5000));
            host.current().onBackPressed();
            assertNotNull(host.waitForActivity(TSHomeActivity.class, 5000));
            select(host, drawer, R.id.ts_privacy_policy);
            assertNotNull(host.waitForActivity(PrivacyPolicyActivity.class, 5000));
        } finally {
            host.stop();
        }
    }

    /**
     * One tab per bucket, each page its route list (or dashboard); a pull syncs the bucket.
     * Back out of an opened stop, then the route goes away: the list shows again, home stays.
     */
    @Test
    public void jobsOverviewTabsPullAndRouteGoneAfterBack() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = signIn(host);
            TabLayout tabs = home.findViewById(R.id.bucket_tabs);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            assertEquals(3, titles.size());
            assertTrue(titles.containsAll(List.of("Queue", "To do", "Completed")));

            tap(host, "Queue");
            assertTrue(host.waitFor(() -> rows(routeCards(home)) == 2, 10000)); // day + 1 route
            tap(host, "To do");
            assertTrue(host.waitFor(() -> rows(routeCards(home)) == 3, 10000)); // day + 2 routes

            AtomicInteger synced = syncsOf(host, "bk-c-todo");
            pull(host, id(page(home).getView(), R.id.bundle_refresh_view));
            assertTrue("a pull syncs the bucket", host.waitFor(() -> synced.get() > 0, 10000));

            PointDashboardFragment dashboard = openRoute(host, home, 1);
            tap(host, "Collect parcels for the morning route");
            assertTrue(host.waitFor(() -> fragment(dashboard.getChildFragmentManager(), ATSCombinedTaskFragment.class) != null, 5000));
            home.onBackPressed();
            assertTrue(host.waitFor(() -> fragment(dashboard.getChildFragmentManager(), ATSCombinedTaskFragment.class) == null, 5000));

            JsonArray gone = JsonParser.parseString("[{\"id\":\"bn-c1\",\"resourceType\":20,\"lastModifiedUtc\":\"2030-01-01T00:00:00.000Z\"}]").getAsJsonArray();
            host.server.push(COURIER, "delete", gone);
            host.waitFor(() -> home.isFinishing() || fragment(page(home).getChildFragmentManager(), BundleListFragment.class) != null, 10000);
            assertFalse("home stays", home.isFinishing());
            assertNotNull("the route list shows", fragment(page(home).getChildFragmentManager(), BundleListFragment.class));
        } finally {
            host.stop();
        }
    }

    /**
     * The route list and the picker switch the current route, store it and load its tasks;
     * a route without route information shows in both.
     */
    @Test
    public void pickAndSwitchRoute() throws Exception {
        AppHost host = AppHost.withServer(seed(s -> byId(s, "bundles", "bn-c2").add("routeInformation", new JsonObject()))).launch();
        try {
            TSHomeActivity home = signIn(host);
            openRoute(host, home, 1);
            assertTrue(shows(host, "Collect parcels for the morning route"));
            assertEquals("bn-c1", db("SELECT current_bundle_id FROM buckets WHERE bucket_id = ?", "bk-c-todo"));
            assertTrue(host.waitFor(() -> "7".equals(db("SELECT COUNT(*) FROM tasks WHERE bundle_id = ?", "bn-c1")), 10000));

            tap(host, id(dashboardView(home), R.id.toolbar_custom_content));
            assertTrue(host.waitFor(() -> host.windows().size() > 1 && id(last(host), R.id.bundle_list) != null, 5000));
            RecyclerView cards = (RecyclerView) id(last(host), R.id.bundle_list);
            assertTrue(host.waitFor(() -> rows(cards) == 3, 5000));
            tapRow(host, cards, 2);
            assertTrue(host.waitFor(() -> shows(host, "Tampines Central") && host.windows().size() == 1, 15000));
            assertEquals("bn-c2", db("SELECT current_bundle_id FROM buckets WHERE bucket_id = ?", "bk-c-todo"));
            assertTrue(host.waitFor(() -> "2".equals(db("SELECT COUNT(*) FROM tasks WHERE bundle_id = ?", "bn-c2")), 10000));
        } finally {
            host.stop();
        }
    }

    /**
     * The route's stops with its summary; a pull syncs; a stop opens; the shift action opens
     * its wizard; a typed code that is not on the route is reported.
     */
    @Test
    public void routeDashboard() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = signIn(host);
            PointDashboardFragment dashboard = openRoute(host, home, 1);
            View view = dashboard.getView();
            assertEquals("0 / 4", value(view, R.id.locations_info));
            assertEquals("26.0 km", value(view, R.id.distance_info));
            assertEquals("3h 30min", value(view, R.id.duration_info));
            assertTrue(shows(host, "Collect parcels for the morning route"));
            assertNull("the date header shows once", id(view, R.id.float_title));
            View fab = home.findViewById(R.id.fab);
            int[] f = new int[2], bar = new int[2];
            assertTrue(host.waitFor(fab::isShown, 20000));
            fab.getLocationOnScreen(f);
            id(view, R.id.bottom_sheet).getLocationOnScreen(bar);
            assertTrue("the camera button clears the bottom buttons", f[1] + fab.getHeight() <= bar[1]);

            AtomicInteger synced = syncsOf(host, "bk-c-todo");
            pull(host, id(view, R.id.point_refresh_view));
            assertTrue("a pull syncs the route's bucket", host.waitFor(() -> synced.get() > 0, 10000));

            ((TextView) id(view, R.id.scan_text)).setText("ZZ-404");
            tap(host, id(view, R.id.scan_btn));
            assertTrue(host.waitFor(() -> shows(host, "ZZ-404: Not found") && shows(host, "This item does not belong to this route"), 5000));

            tap(host, "Collect parcels for the morning route");
            assertTrue(host.waitFor(() -> shows(host, "Parcels collected"), 5000));
            home.onBackPressed();
            assertTrue(host.waitFor(() -> !shows(host, "Parcels collected"), 5000));

            tap(host, "End shift");
            assertTrue("the shift action's wizard", host.waitFor(() -> shows(host, "Step 1 of 1"), 5000));
        } finally {
            host.stop();
        }
    }

    /** The drawer's Completed view lists the done stops of the current route. */
    @Test
    public void completedStops() throws Exception {
        AppHost host = AppHost.withServer(seed(s -> {
            byId(s, "tasks", "t-c1-pickup").addProperty("status", 3);
            byId(s, "bundles", "bn-c1").getAsJsonArray("points").get(0).getAsJsonObject().addProperty("pointStatus", 3);
        })).launch();
        try {
            TSHomeActivity home = signIn(host);
            NavigationView drawer = home.findViewById(R.id.left_drawer);
            select(host, drawer, R.id.ts_completed);
            assertTrue("no route yet", host.waitFor(() -> shows(host, "Nothing done yet"), 5000));

            select(host, drawer, R.id.ts_missions);
            openRoute(host, home, 1);
            select(host, drawer, R.id.ts_completed);
            assertTrue(host.waitFor(() -> shows(host, "Collect parcels for the morning route"), 5000));
            assertFalse(shows(host, "Jurong Gateway, Blk 135"));
            assertFalse(shows(host, "End shift"));
            assertNull("no route summary", id(main(home).getView(), R.id.header_info_content));
        } finally {
            host.stop();
        }
    }

    /**
     * The map dialog places the stops, legs and restriction areas, follows the location, and
     * "navigate" hands the stop to the maps app.
     */
    @Test
    public void routeMap() throws Exception {
        String area = "POLYGON((103.70 1.30, 103.80 1.30, 103.80 1.36, 103.70 1.36, 103.70 1.30), "
                + "(103.74 1.32, 103.76 1.32, 103.76 1.34, 103.74 1.34, 103.74 1.32))";
        AppHost host = AppHost.withServer(seed(s -> byId(s, "bundles", "bn-c1").getAsJsonObject("routeInformation")
                .add("restrictions", JsonParser.parseString("[{\"id\":\"r-1\",\"name\":\"No trucks\",\"wkts\":[\"" + area + "\"]}]")))).launch();
        try {
            TSHomeActivity home = signIn(host);
            PointDashboardFragment dashboard = openRoute(host, home, 1);
            Toolbar toolbar = (Toolbar) id(dashboard.getView(), R.id.toolbar);
            toolbar.getMenu().performIdentifierAction(R.id.action_map, 0);
            assertTrue(host.waitFor(() -> fragment(home.getSupportFragmentManager(), SupportMapFragment.class) != null, 5000));
            GoogleMap[] map = new GoogleMap[1];
            fragment(home.getSupportFragmentManager(), SupportMapFragment.class).getMapAsync(m -> map[0] = m);
            assertTrue(host.waitFor(() -> map[0] != null && map[0].getPolygons().size() == 1, 10000));

            List<LatLng> placed = new ArrayList<>();
            for (Marker marker : map[0].getMarkers()) placed.add(marker.getPosition());
            for (LatLng stop : new LatLng[]{new LatLng(1.3069, 103.717), new LatLng(1.3331, 103.7421), new LatLng(1.3151, 103.7649)}) {
                assertTrue("stop " + stop + " on the map", placed.contains(stop));
            }
            assertTrue("the legs", map[0].getPolylines().size() >= 3);
            assertEquals(1, map[0].getPolygons().get(0).getHoles().size());

            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(1.29);
            here.setLongitude(103.85);
            here.setAccuracy(5);
            here.setTime(System.currentTimeMillis());
            host.locate(here);
            assertTrue("the location arrow follows", host.waitFor(() -> map[0].getMarkers().stream()
                    .anyMatch(m -> m.getPosition().equals(new LatLng(1.29, 103.85))), 5000));

            tap(host, id(fragment(home.getSupportFragmentManager(), TSMapDialogFragment.class).getView(), R.id.navigate));
            tap(host, "Yes");
            assertTrue(host.outside.stream().anyMatch(i -> "com.google.android.apps.maps".equals(i.getPackage())
                    && Uri.parse("google.navigation:q=1.3069,103.717").equals(i.getData())));
        } finally {
            host.stop();
        }
    }

    private static String value(View root, int block) {
        return ((TextView) id(id(root, block), R.id.value)).getText().toString();
    }

    /** Counts the finished syncs of this bucket. */
    private static AtomicInteger syncsOf(AppHost host, String bucketId) {
        AtomicInteger synced = new AtomicInteger();
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, finished(event -> {
            if (event instanceof SyncBucketEvent && bucketId.equals(((SyncBucketEvent) event).bucket.id)) synced.incrementAndGet();
        }));
        return synced;
    }

    /** In DC mode the picker opens at the current route, here the last of the day's routes. */
    @Test
    public void pickerOpensAtTheCurrentRoute() throws Exception {
        KeychainManager.setDCMode(RuntimeEnvironment.getApplication(), true);
        AppHost host = AppHost.withServer(seed(s -> {
            for (int i = 2; i <= 6; i++) {
                JsonObject route = byId(s, "bundles", "bn-d1").deepCopy();
                route.addProperty("id", "bn-d" + i);
                route.addProperty("startDate", "{today}T0" + (i + 2) + ":00:00.000Z");
                for (JsonElement point : route.getAsJsonArray("points")) {
                    point.getAsJsonObject().addProperty("id", point.getAsJsonObject().get("id").getAsString() + i);
                    point.getAsJsonObject().add("taskIds", new JsonArray());
                }
                s.getAsJsonArray("bundles").add(route);
            }
        })).launch();
        try {
            TSHomeActivity home = host.signIn("northwind", "clerk@northwind.example", "clerk123");
            tap(host, "To do");
            assertTrue(host.waitFor(() -> "bn-d1".equals(db("SELECT current_bundle_id FROM buckets WHERE bucket_id = ?", "bk-d-todo")), 10000));
            RecyclerView cards = picker(host, home);
            tapRow(host, cards, 6);
            assertTrue(host.waitFor(() -> host.windows().size() == 1
                    && "bn-d6".equals(db("SELECT current_bundle_id FROM buckets WHERE bucket_id = ?", "bk-d-todo")), 15000));
            RecyclerView again = picker(host, home);
            host.run(500);
            assertNotNull("the current route shows", again.findViewHolderForAdapterPosition(6));
        } finally {
            host.stop();
        }
    }

    /** Taps the route title of the page; returns the picker's list once it holds the day and six routes. */
    private static RecyclerView picker(AppHost host, TSHomeActivity home) {
        host.waitFor(() -> id(page(home).getView(), R.id.toolbar_custom_content) != null, 10000);
        tap(host, id(page(home).getView(), R.id.toolbar_custom_content));
        assertTrue(host.waitFor(() -> host.windows().size() > 1 && rows((RecyclerView) id(last(host), R.id.bundle_list)) == 7, 10000));
        return (RecyclerView) id(last(host), R.id.bundle_list);
    }

    private static View dashboardView(TSHomeActivity home) {
        return HomeUi.dashboard(home).getView();
    }

    private static View last(AppHost host) {
        return host.windows().get(host.windows().size() - 1);
    }

    private static Fragment main(TSHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static void select(AppHost host, NavigationView drawer, int item) {
        drawer.getMenu().performIdentifierAction(item, 0);
        host.run(500);
    }

    private static AEventEngine.AEventEngineListener finished(java.util.function.Consumer<AEvent> onFinished) {
        return new AEventEngine.AEventEngineListener() {
            @Override
            public void onEventRequested(AEvent event) {
            }

            @Override
            public void onEventQueued(AEvent event) {
            }

            @Override
            public void onEventStarted(AEvent event) {
            }

            @Override
            public void onEventFinished(AEvent event) {
                onFinished.accept(event);
            }
        };
    }
}
