package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.byId;
import static com.valnoro.tasksys.jobs.TaskViewHands.find;
import static com.valnoro.tasksys.jobs.TaskViewHands.shown;
import static com.valnoro.tasksys.jobs.TaskViewHands.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A clerk item's details, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ClerkItemJobTest {

    /** Item header, details and messages tabs, and the action bar of a DC item. */
    @Test
    public void clerkItemDetails() throws Exception {
        // The device is set up for DC work (the dcMode preference the sign-in switch stores).
        KeychainManager.setDCMode(RuntimeEnvironment.getApplication(), true);
        AppHost host = AppHost.withServer().launch();
        try {
            assertNotNull(host.signIn("northwind", "clerk@northwind.example", "clerk123"));
            assertTrue(host.waitFor(() -> shown(host, "To do"), 10000));
            tap(host, "To do");
            assertTrue(host.waitFor(() -> shown(host, "Inbound Dock 1"), 15000));
            tap(host, "Inbound Dock 1");
            assertTrue(host.waitFor(() -> shown(host, "Ahmad Rahman"), 5000));
            tap(host, "Ahmad Rahman");
            assertTrue(host.waitFor(() -> shown(host, "IN-3001"), 5000));
            tap(host, "IN-3001");
            assertTrue(host.waitFor(() -> shown(host, "0 message"), 5000));

            Toolbar toolbar = (Toolbar) byId(host, R.id.toolbar);
            assertTrue("Inbound Dock 1".contentEquals(toolbar.getTitle()) && "IN-3001".contentEquals(toolbar.getSubtitle()));
            assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
            for (String t : new String[]{"Takeover", "Block A, Level 01", "Details", "GBA1234X", "Ahmad Rahman", "+65 8200 0007",
                    "Pallets", "Barcode", "NW-000123", "Received", "Other actions"}) {
                assertTrue(t + " " + host.texts(), shown(host, t));
            }
            assertFalse(shown(host, "8 Pioneer Sector 2, Singapore 628460"));
            assertNull(byId(host, R.id.street_view));

            // The messages tab: a sent message updates the tab's count.
            tap(host, "0 message");
            TextView text = (TextView) byId(host, R.id.msg_text);
            text.setText("Pallets staged at dock 1");
            assertTrue(host.waitFor(() -> byId(host, R.id.send_msg).isEnabled(), 2000));
            byId(host, R.id.send_msg).performClick();
            assertTrue(host.waitFor(() -> shown(host, "1 message"), 10000));

            // The header's action bar opens the action wizard on this item.
            ((TabLayout) byId(host, R.id.info_tabs)).getTabAt(0).select();
            View pager = byId(host, R.id.info_pager);
            View received = outsidePager(pager.getRootView(), pager);
            assertTrue(host.waitFor(received::isShown, 5000));
            received.performClick();
            assertTrue(host.waitFor(() -> host.windows().size() > 1 && find(host.windows().get(host.windows().size() - 1), "IN-3001") != null, 10000));
            // Acting from the visit's second item: the wizard holds that item too.
            byId(host, R.id.cancel).performClick();
            host.run(300);
            host.current().onBackPressed();
            host.run(300);
            tap(host, "IN-3002");
            assertTrue(host.waitFor(() -> shown(host, "NW-000124"), 5000));
            byId(host, R.id.item_action_layout).findViewById(R.id.right_action).performClick();
            assertTrue(host.waitFor(() -> host.windows().size() > 1 && find(host.windows().get(host.windows().size() - 1), "IN-3002") != null, 10000));
        } finally {
            host.stop();
        }
    }

    /** The item's own (header) action button: the right action outside the pager's pages. */
    private static View outsidePager(View v, View pager) {
        if (v == pager) return null;
        if (v.getId() == R.id.right_action && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = outsidePager(((ViewGroup) v).getChildAt(i), pager);
                if (found != null) return found;
            }
        }
        return null;
    }
}
