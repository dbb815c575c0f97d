package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.byId;
import static com.valnoro.tasksys.jobs.TaskViewHands.openStop;
import static com.valnoro.tasksys.jobs.TaskViewHands.shown;
import static com.valnoro.tasksys.jobs.TaskViewHands.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every task of one group, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TaskGroupListJobTest {

    /** A card shows two parcels; "1 more item" lists all three with the group's header and action bar. */
    @Test
    public void moreItemsListsTheWholeGroup() throws Exception {
        AppHost host = AppHost.withServer();
        host.server.changeTask("t-c1-3b", t -> t.addProperty("contextHash", "ch-t-c1-3a"));
        host.server.changeTask("t-c1-3c", t -> t.addProperty("contextHash", "ch-t-c1-3a"));
        host.launch();
        try {
            openStop(host, "Clementi Avenue 1, Blk 420", "AWB-7103");
            assertTrue(host.waitFor(() -> shown(host, "1 more item"), 10000));
            assertFalse(shown(host, "AWB-7105"));
            tap(host, "1 more item");
            assertTrue(host.waitFor(() -> shown(host, "3 Items"), 5000));
            for (String t : new String[]{"AWB-7103", "AWB-7104", "AWB-7105", "Ravi Kumar"}) {
                assertTrue(t + " " + host.texts(), shown(host, t));
            }
            assertEquals("Delivered with details", ((TextView) byId(host, R.id.right_action)).getText().toString());
        } finally {
            host.stop();
        }
    }
}
