package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.host.GpsDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Action jobs J32, J38–J42 (jobs.md §5 E), from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp", shadows = GpsDevice.class)
public class ActionJobsTest {

    private static int lifeCycleState(AppHost host, String pointId) {
        for (com.google.gson.JsonElement p : host.server.bundle("bn-c1").getAsJsonArray("points")) {
            JsonObject point = p.getAsJsonObject();
            if (point.get("id").getAsString().equals(pointId)) {
                return point.getAsJsonObject("lifeCycle").get("state").getAsInt();
            }
        }
        throw new AssertionError(pointId);
    }

    private static int status(AppHost host, String taskId) {
        return host.server.task(taskId).get("status").getAsInt();
    }

    /**
     * J32 with J38a and J39's text page: the stop's sheet opens the location (its task actions are
     * off until then), the tasks are done (one through the other-actions dialog), and the sheet
     * then closes the location.
     */
    @Test
    public void openWorkAndCloseLocation() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Jurong Gateway, Blk 135");
            assertFalse("task actions wait for the location", ui.find("Delivered to").isEnabled());

            ui.tap("Arrive at location");
            ui.see("Step 1 of 1");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> lifeCycleState(host, "p-c1-2") == 20, 15000));
            assertTrue(ui.until(() -> !ui.shows("Arrive at location") && ui.find("Delivered to").isEnabled(), 10000));

            // J39 d: the text page's Done waits for the text.
            ui.tap("Delivered to");
            ui.tap("AWB-7102");
            ui.tap(R.id.done);
            ui.see("Receiver's name");
            assertFalse(ui.next().isEnabled());
            ((EditText) ui.view(R.id.input_text)).setText("Tan Wei Jie");
            ui.run(300);
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-2b") == 3, 15000));

            // J38a: the other actions of a task with three.
            ui.tap("Other actions");
            ui.tap("Not delivered");
            ui.tap("AWB-7101");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-2a") == 4, 15000));

            ui.tap("Leave location");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> lifeCycleState(host, "p-c1-2") == 30, 15000));
        } finally {
            host.stop();
        }
    }

    /**
     * J39 a, b, g and J41: part of the line items picked (Next asks about the rest), a photo from
     * the camera app, an action for the excluded items; Done queues it and it is delivered with
     * its photo uploaded.
     */
    @Test
    public void photoWithExcludedLineItems() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Jurong Gateway, Blk 135");
            ui.tap("Arrive at location");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> ui.find("Delivered (photo)").isEnabled(), 15000));

            ui.tap("Delivered (photo)");
            ui.see("Step 1 of 2");
            assertFalse("nothing picked yet", ui.next().isEnabled());
            ui.tap(R.id.li_selection_content);
            ui.tap("Rice cooker");
            ui.see("Step 1 of 3");
            ui.tap(R.id.done);
            ui.tap("Yes"); // "Not all items are selected. Continue with the selected ones?"

            ui.see("Step 2 of 3");
            assertFalse("no photo yet", ui.next().isEnabled());
            ui.tap("Take photo");
            ui.cameraTakesPicture();
            ui.tap(R.id.done);

            ui.see("Excluded items");
            ui.tap("Return removed items");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-2a") == 8, 15000));

            JsonObject request = host.server.performed("a-c1-2a-photo", "t-c1-2a");
            JsonObject action = request.getAsJsonObject("photoAction");
            assertTrue(host.server.file(action.getAsJsonObject("photoReference").get("id").getAsString()).length > 0);
            assertEquals("a-c1-2a-ret", action.getAsJsonObject("excludedLineItemsAction").get("id").getAsString());
            assertEquals(0, host.server.task("t-c1-2a").getAsJsonArray("lineItems").get(1).getAsJsonObject().get("quantity").getAsInt());
        } finally {
            host.stop();
        }
    }
}
