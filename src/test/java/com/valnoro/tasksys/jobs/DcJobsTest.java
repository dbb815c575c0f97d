package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.ScanUi.see;
import static com.valnoro.tasksys.jobs.ScanUi.shows;
import static com.valnoro.tasksys.jobs.ScanUi.tap;
import static com.valnoro.tasksys.jobs.ScanUi.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The clerk's in/out-bound visits, a visit's items and scan-to-sort. Each test runs in
 * its own sandbox (its own instrumentedPackages), so the app starts as a new process.
 */
@RunWith(RobolectricTestRunner.class)
public class DcJobsTest {

    /** In/out-bound tabs, a clerk point's visits, a visit's items and its action bar. */
    @Test
    @Config(instrumentedPackages = "process.dc.visits")
    public void visitsAndTheirItems() throws Exception {
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            see(host, "1 Inbound");
            see(host, "1 Outbound");
            see(host, "Inbound Dock 1");
            assertFalse(shows(host, "Outbound Bay 3"));
            tapText(host, "1 Outbound");
            see(host, "Outbound Bay 3");
            // A point of a single task shows that task's window.
            View row = ScanUi.viewWithText(host, "Outbound Bay 3");
            while (row.findViewById(R.id.start_time) == null) row = (View) row.getParent();
            assertFalse(((TextView) row.findViewById(R.id.start_time)).getText().toString().isEmpty());
            tapText(host, "1 Inbound");
            tapText(host, "Inbound Dock 1");
            see(host, "Ahmad Rahman");
            see(host, "Items");
            tapText(host, "Ahmad Rahman");
            see(host, "2 Items");
            assertFalse("the toolbar carries the title", ((CollapsingToolbarLayout) ScanUi.viewWithText(host, "2 Items").getParent().getParent()).isTitleEnabled());
            see(host, "IN-3001");
            see(host, "IN-3002");
            tapText(host, "Received");
            see(host, "Step 1 of 1");
        } finally {
            host.stop();
        }
    }

    /**
     * Search in DC mode and the preselected item: back on the Queue tab (To do two tabs away), a scan
     * matching two items opens the search on it; choosing one switches to To do and opens its
     * visit's items with it scrolled to (and glowing); the items screen's toolbar search opens
     * another the same way.
     */
    @Test
    @Config(instrumentedPackages = "process.dc.search")
    public void searchOpensTheVisitWithTheItemPreselected() throws Exception {
        ShadowBuild.setManufacturer("UROVO");
        ShadowBuild.setSerial("68241909913009");
        AppHost host = AppHost.withServer();
        host.server.changeTask("t-d1-2", t -> t.getAsJsonArray("customProperties").get(0).getAsJsonObject().addProperty("value", "NW-000123"));
        ScanUi.clerkHome(host);
        try {
            tapText(host, "To do");
            see(host, "Inbound Dock 1");
            tapText(host, "Queue");
            host.run(500);
            scan(host, "NW-000123");
            see(host, "2 items found");
            tapText(host, "IN-3002");
            see(host, "2 Items");
            assertTrue("the preselected item is scrolled into view", host.waitFor(() -> inView(host, "IN-3002"), 5000));

            View itemsToolbar = (View) ScanUi.viewWithText(host, "2 Items").getParent();
            assertTrue(itemsToolbar.findViewById(R.id.action_search).performClick());
            ScanUi.search(host, "IN-3001");
            see(host, "1 item found");
            tapText(host, "IN-3001");
            assertTrue("the other item is scrolled into view", host.waitFor(() -> inView(host, "IN-3001"), 5000));
        } finally {
            host.stop();
        }
    }

    /** Whether the card showing this reference is wholly in view in the items list. */
    private static boolean inView(AppHost host, String reference) {
        RecyclerView list = (RecyclerView) ScanUi.view(host, R.id.task_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView ref = card.findViewById(R.id.quick_ref);
            if (reference.contentEquals(ref.getText())) {
                return card.getTop() >= 0 && card.getBottom() <= list.getHeight();
            }
        }
        return false;
    }

    /** Scans into scan-to-sort show their tasks, push the previous scan into the history, and an unknown code is reported. */
    @Test
    @Config(instrumentedPackages = "process.dc.sort")
    public void scanToSort() throws Exception {
        ShadowBuild.setManufacturer("UROVO");
        ShadowBuild.setSerial("68241909913009");
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            tapText(host, "Inbound Dock 1");
            tap(host, R.id.scan_btn);
            see(host, "Scan an item to sort it");
            scan(host, "NW-000123");
            see(host, "1 item found");
            see(host, "IN-3001");
            scan(host, "NW-000201");
            see(host, "OUT-4001");
            see(host, "NW-000123");
            scan(host, "NO-SUCH-CODE");
            see(host, "No items found for \"NO-SUCH-CODE\"");
        } finally {
            host.stop();
        }
    }

    /** The Urovo scanner's broadcast, as the device sends it. */
    static void scan(AppHost host, String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", code));
        host.run(200);
    }
}
