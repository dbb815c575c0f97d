package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.byId;
import static com.valnoro.tasksys.jobs.TaskViewHands.openStop;
import static com.valnoro.tasksys.jobs.TaskViewHands.reveal;
import static com.valnoro.tasksys.jobs.TaskViewHands.shown;
import static com.valnoro.tasksys.jobs.TaskViewHands.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Task details, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TaskDetailsJobTest {

    /** Address, contact, resources, properties, Street View, line items; call, directions, Street View. */
    @Test
    public void taskDetailsHandOffToDialerAndMaps() throws Exception {
        AppHost host = AppHost.withServer();
        host.server.changeTask("t-c1-2a", t -> {
            t.getAsJsonObject("location").getAsJsonObject("geoCoordinate").add("streetView",
                    JsonParser.parseString("{\"heading\": 123.9, \"pitch\": 10, \"fov\": 90}"));
            t.add("handoverInfo", JsonParser.parseString("{\"assignedResources\": {\"vehicle\": {\"id\": \"v-1\", \"plateNumber\": \"SGX1234A\"},"
                    + " \"users\": [{\"id\": \"u-9\", \"name\": \"Jamie Koh\", \"phoneNumber\": \"+65 8200 0099\", \"photoUri\": \"\"}]}}"));
            t.add("displayedProperties", JsonParser.parseString("[{\"type\": 2, \"title\": \"Weight\", \"value\": \"3 kg\", \"isEmpty\": false}]"));
        });
        host.launch();
        try {
            openStop(host, "Jurong Gateway, Blk 135", "AWB-7101");
            tap(host, "AWB-7101");
            assertTrue(host.waitFor(() -> shown(host, "Item details"), 5000));
            for (String t : new String[]{"Lim Mei Ling", "+65 9100 2001", "135 Jurong Gateway Road #05-12, Singapore 600135",
                    "SGX1234A", "Jamie Koh", "Weight", "3 kg"}) {
                assertTrue(t + " " + host.texts(), host.waitFor(() -> shown(host, t), 3000));
            }
            for (String t : new String[]{"Rice cooker", "Tea cups", "Box of 6"}) {
                assertTrue(t + " " + host.texts(), reveal(host, t));
            }
            ((RecyclerView) byId(host, R.id.task_detail_list)).scrollToPosition(0);
            host.run(200);
            assertNotNull(byId(host, R.id.street_view));

            List<Intent> outside = host.outside;
            byId(host, R.id.task_call_contact).performClick();
            host.run(200);
            Intent dial = outside.get(outside.size() - 1);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+65 9100 2001", dial.getDataString());

            byId(host, R.id.get_directions).performClick();
            tap(host, "Yes");
            Intent directions = outside.get(outside.size() - 1);
            assertEquals("google.navigation:q=1.3331,103.7421", directions.getDataString());
            assertEquals("com.google.android.apps.maps", directions.getPackage());

            byId(host, R.id.street_view).performClick();
            tap(host, "Yes");
            Intent street = outside.get(outside.size() - 1);
            // heading 123.9 gives yaw 123; pitch 10; zoom 0
            assertEquals("google.streetview:cbll=1.3331,103.7421&cbp=0,123,0,10,0", street.getDataString());
            assertEquals("com.google.android.apps.maps", street.getPackage());
        } finally {
            host.stop();
        }
    }
}
