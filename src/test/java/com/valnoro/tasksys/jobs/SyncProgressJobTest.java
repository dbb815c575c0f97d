package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.ScanUi.see;
import static com.valnoro.tasksys.jobs.ScanUi.shows;
import static com.valnoro.tasksys.jobs.ScanUi.tap;
import static com.valnoro.tasksys.jobs.ScanUi.tapText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.host.GpsDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** The drawer's sync progress of queued actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsDevice.class)
public class SyncProgressJobTest {

    /**
     * An action signed offline waits in the queue: the list shows it with its media and opens its
     * tasks; back online, a pull retries it, it reaches the server and the list is empty.
     */
    @Test
    public void queuedActionsListedAndRetried() throws Exception {
        AppHost host = ScanUi.clerkHome();
        try {
            tapText(host, "To do");
            tapText(host, "1 Outbound");
            tapText(host, "Outbound Bay 3");
            tapText(host, "Jason Lee");
            network(false);
            tapText(host, "Driver signs");
            tapText(host, "OUT-4001");
            tap(host, R.id.done);
            sign(ScanUi.view(host, R.id.sign_view));
            tap(host, R.id.done);
            see(host, "Syncing 1 action…");

            ((NavigationView) host.current().findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.sync_progress, 0);
            see(host, "Offline actions");
            see(host, "Driver signs");
            tapText(host, "1 file");
            assertTrue("the signature's media row", host.waitFor(() -> host.texts().stream().anyMatch(t -> t.startsWith("IMG_")), 5000));
            tapText(host, "Driver signs");
            assertTrue("the action's tasks", host.waitFor(() -> inDialog(host, R.id.task_list), 5000));
            see(host, "OUT-4001");
            close(host);
            assertTrue("back on the list", host.waitFor(() -> !inDialog(host, R.id.task_list), 5000));

            network(true);
            ScanUi.pull(host, R.id.sync_refresh_view);
            assertTrue("synced", host.waitFor(() -> {
                GpsDevice.fix(1.319, 103.693);
                return shows(host, "All actions are synced");
            }, 20000));
            assertNotNull(host.server.performed("a-d1-3-sign", "t-d1-3"));
        } finally {
            host.stop();
        }
    }

    /** Whether the top window (the dialog) shows the view with this id. */
    private static boolean inDialog(AppHost host, int id) {
        List<View> windows = host.windows();
        View view = windows.get(windows.size() - 1).findViewById(id);
        return view != null && view.isShown();
    }

    /** The user taps the sync progress dialog's close button. */
    private static void close(AppHost host) {
        Toolbar toolbar = ScanUi.view(host, R.id.sync_progress_toolbar).findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        host.run(300);
    }

    /** The device's network goes off or on (the system's connectivity broadcast). */
    private static void network(boolean on) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A stroke of the finger over the signature pad. */
    private static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 30, 0));
    }
}
