package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.byId;
import static com.valnoro.tasksys.jobs.TaskViewHands.find;
import static com.valnoro.tasksys.jobs.TaskViewHands.openStop;
import static com.valnoro.tasksys.jobs.TaskViewHands.shown;
import static com.valnoro.tasksys.jobs.TaskViewHands.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Open the task that blocks this one, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BlockingTaskJobTest {

    /** A lock banner opens the blocking task (in the list, and from a detail); an unknown one is reported. */
    @Test
    public void lockBannerOpensTheBlockingTask() throws Exception {
        AppHost host = AppHost.withServer();
        onHold(host, "t-c1-2a", "t-c1-gone");
        onHold(host, "t-c1-2b", "t-c1-2a");
        host.launch();
        try {
            openStop(host, "Jurong Gateway, Blk 135", "AWB-7102");
            banner(host, "AWB-7101").performClick();
            host.run(300);
            assertEquals("The previous task was not found", ShadowToast.getTextOfLatestToast());

            // In the stop's list, the blocking task opens in place.
            banner(host, "AWB-7102").performClick();
            assertTrue(host.waitFor(() -> byId(host, R.id.info_tabs) != null && find(byId(host, R.id.info_tabs), "AWB-7101") != null, 5000));
            host.current().onBackPressed();
            assertTrue(host.waitFor(() -> byId(host, R.id.info_tabs) == null, 5000));

            // From a task's details, it opens in the task dialog.
            tap(host, "AWB-7102");
            assertTrue(host.waitFor(() -> shown(host, "Item details"), 5000));
            int windows = host.windows().size();
            tap(host, "Locked by this task");
            assertTrue(host.waitFor(() -> host.windows().size() > windows
                    && find(host.windows().get(host.windows().size() - 1), "AWB-7101") != null, 5000));
        } finally {
            host.stop();
        }
    }

    /** On the server, the task waits for another: no actions, status unavailable, depending on that task. */
    private static void onHold(AppHost host, String taskId, String dependsOn) {
        host.server.changeTask(taskId, t -> {
            t.addProperty("status", 1);
            t.add("actions", new JsonArray());
            t.addProperty("dependsOnTask", dependsOn);
        });
    }

    /** The lock banner of the parcel row showing this reference. */
    private static View banner(AppHost host, String ref) {
        View v = find(host, ref);
        while (v.findViewById(R.id.lock_msg_content) == null) v = (View) v.getParent();
        return v.findViewById(R.id.lock_msg_content);
    }
}
