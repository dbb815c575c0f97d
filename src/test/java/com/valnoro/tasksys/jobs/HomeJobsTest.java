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
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import microsoft.aspnet.signalr.client.ConnectionState;

/**
 * Home and route jobs J13–J18, each from the app's start against the server stand-in. The app keeps
 * its state in statics: each test gets a sandbox of its own (its own instrumentedPackages).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** J13: the drawer header shows the user and the app's state; drawer items switch screens. */
    @Test
    @Config(instrumentedPackages = "process.home.shell")
    public void homeShellHeaderAndDrawer() throws Exception {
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
            // Live updates are connected; tracking is on; Bluetooth (off) shows, no built-in scanner.
            assertTrue(host.waitFor(() -> SignalRManager.getInstance().getConnectionState() == ConnectionState.Connected, 10000));
            assertEquals(View.VISIBLE, header.findViewById(R.id.location_content).getVisibility());
            assertEquals("Bluetooth is off", ((TextView) header.findViewById(R.id.bt_scan_status)).getText().toString());
            assertEquals(View.GONE, header.findViewById(R.id.hw_scan_content).getVisibility());

            assertTrue(main(home) instanceof BucketsFragment);
            select(host, drawer, R.id.ts_wallet);
            assertTrue(main(home) instanceof WalletFragment);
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
     * J14: one tab per bucket, each page its route list (or dashboard); a pull syncs the bucket.
     * Back out of an opened stop, then the route goes away: the list shows again, home stays.
     */
    @Test
    @Config(instrumentedPackages = "process.home.overview")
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

            AtomicInteger synced = new AtomicInteger();
            TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, finished(event -> {
                if (event instanceof SyncBucketEvent && "bk-c-todo".equals(((SyncBucketEvent) event).bucket.id)) synced.incrementAndGet();
            }));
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
     * J15: the route list and the picker switch the current route, store it and load its tasks;
     * a route without route information shows in both.
     */
    @Test
    @Config(instrumentedPackages = "process.home.pick")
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
            androidx.recyclerview.widget.RecyclerView cards = (androidx.recyclerview.widget.RecyclerView) id(last(host), R.id.bundle_list);
            assertTrue(host.waitFor(() -> rows(cards) == 3, 5000));
            tapRow(host, cards, 2);
            assertTrue(host.waitFor(() -> shows(host, "Tampines Central") && host.windows().size() == 1, 15000));
            assertEquals("bn-c2", db("SELECT current_bundle_id FROM buckets WHERE bucket_id = ?", "bk-c-todo"));
            assertTrue(host.waitFor(() -> "2".equals(db("SELECT COUNT(*) FROM tasks WHERE bundle_id = ?", "bn-c2")), 10000));
        } finally {
            host.stop();
        }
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
