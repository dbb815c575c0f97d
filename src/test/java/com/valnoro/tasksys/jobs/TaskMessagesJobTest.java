package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.byId;
import static com.valnoro.tasksys.jobs.TaskViewHands.openStop;
import static com.valnoro.tasksys.jobs.TaskViewHands.pull;
import static com.valnoro.tasksys.jobs.TaskViewHands.shown;
import static com.valnoro.tasksys.jobs.TaskViewHands.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Task messages, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TaskMessagesJobTest {

    /** The tab lists the server's messages and sends one; send is off for blank text or offline; a draft survives a refresh. */
    @Test
    public void taskMessagesListAndSend() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            openStop(host, "Jurong Gateway, Blk 135", "AWB-7101");
            tap(host, "Noted, thanks.");
            assertTrue(host.waitFor(() -> shown(host, "Please ring twice, the bell is faint."), 5000));
            View send = byId(host, R.id.send_msg);
            TextView text = (TextView) byId(host, R.id.msg_text);
            text.setText("   ");
            host.run(200);
            assertFalse(send.isEnabled());

            text.setText("Half a tho");
            pull(host, R.id.message_refresh);
            assertEquals("Half a tho", text.getText().toString());

            text.setText("On my way");
            assertTrue(host.waitFor(send::isEnabled, 2000));
            send.performClick();
            assertTrue(host.waitFor(() -> shown(host, "On my way") && text.getText().length() == 0, 10000));
            assertEquals("On my way", host.server.task("t-c1-2a").getAsJsonObject("lastMessage").get("text").getAsString());
            assertTrue(shown(host, "3 messages"));

            shadowOf(host.current().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            text.setText("Offline note");
            host.run(200);
            assertFalse(send.isEnabled());
        } finally {
            host.stop();
        }
    }
}
