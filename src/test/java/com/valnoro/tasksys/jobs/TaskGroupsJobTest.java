package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.find;
import static com.valnoro.tasksys.jobs.TaskViewHands.openStop;
import static com.valnoro.tasksys.jobs.TaskViewHands.pull;
import static com.valnoro.tasksys.jobs.TaskViewHands.shown;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** A stop's task groups, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TaskGroupsJobTest {

    /** The cards (parcels, messages, action bar), synced on open and on pull; a locked parcel spins. */
    @Test
    public void stopShowsItsTaskGroups() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            AtomicInteger syncs = new AtomicInteger();
            TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC,
                    new AEventEngine.AEventEngineListener() {
                        @Override public void onEventRequested(AEvent event) { syncs.incrementAndGet(); }
                        @Override public void onEventQueued(AEvent event) { }
                        @Override public void onEventStarted(AEvent event) { }
                        @Override public void onEventFinished(AEvent event) { }
                    });
            openStop(host, "Jurong Gateway, Blk 135", "AWB-7101");
            List<String> texts = host.texts();
            for (String t : new String[]{"AWB-7102", "Noted, thanks.", "+1 more", "Other actions", "Delivered (photo)", "Lim Mei Ling", "Tan Wei Jie"}) {
                assertTrue(t, texts.contains(t));
            }
            int opened = syncs.get();
            assertTrue("sync on open", opened >= 1);

            host.server.changeTask("t-c1-2b", t -> t.getAsJsonObject("targetResource").addProperty("name", "Tan Wei Jie (office)"));
            pull(host, R.id.task_refresh_view);
            assertTrue("sync on pull", syncs.get() > opened);
            assertTrue(host.waitFor(() -> shown(host, "Tan Wei Jie (office)"), 15000));

            // A queued action locks its task (as TSOfflineActionRequestor does): the parcel spins.
            TaskContextEventAggregator events = new TaskContextEventAggregator(TaskContextEventManager.getInstance());
            TaskSysContext.getInstance().lockTasks(new String[]{"t-c1-2a"}, true, events);
            events.notifyObservers();
            assertTrue(host.waitFor(() -> {
                View sync = parcel(host, "AWB-7101").findViewById(R.id.task_sync);
                return sync.isShown() && sync.getAnimation() != null;
            }, 5000));
            assertNotEquals(View.VISIBLE, parcel(host, "AWB-7102").findViewById(R.id.task_sync).getVisibility());
        } finally {
            host.stop();
        }
    }

    /** The parcel row that shows this reference. */
    private static View parcel(AppHost host, String ref) {
        View v = find(host, ref);
        while (v.findViewById(R.id.task_sync) == null) v = (View) v.getParent();
        return v;
    }
}
