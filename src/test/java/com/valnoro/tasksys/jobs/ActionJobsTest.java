package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.host.FrontCamera;
import com.valnoro.tasksys.host.GpsDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Action jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp", shadows = {GpsDevice.class, FrontCamera.class})
public class ActionJobsTest {

    private static int lifeCycleState(AppHost host) {
        return host.server.bundle("bn-c1").getAsJsonArray("points").get(1).getAsJsonObject()
                .getAsJsonObject("lifeCycle").get("state").getAsInt();
    }

    private static boolean selected(ActionHands ui, String count) {
        return count.equals(((TextView) ui.view(R.id.selected_count)).getText().toString());
    }

    private static int status(AppHost host, String taskId) {
        return host.server.task(taskId).get("status").getAsInt();
    }

    /**
     * The stop's sheet opens the location (its task actions are
     * off until then), the tasks are done (one through the other-actions dialog), and the sheet
     * then closes the location.
     */
    @Test
    public void openWorkAndCloseLocation() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Jurong Gateway, Blk 135", "AWB-7101");
            assertFalse("task actions wait for the location", ui.find("Delivered to").isEnabled());

            ui.tap("Arrive at location");
            ui.see("Step 1 of 1");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> lifeCycleState(host) == 20, 15000));
            assertTrue(ui.until(() -> !ui.shows("Arrive at location") && ui.find("Delivered to").isEnabled(), 10000));

            // The options page's Done waits for a choice.
            ui.tap("Delivered, note condition");
            ui.tap("AWB-7102");
            ui.tap(R.id.done);
            ui.see("Envelope damaged");
            assertFalse(ui.next().isEnabled());
            ui.tap("Envelope damaged");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-2b") == 3, 15000));
            assertEquals("dmg", host.server.performed("a-c1-2b-select", "t-c1-2b").getAsJsonObject("selectAndInputAction")
                    .getAsJsonArray("selectedOptions").get(0).getAsString());

            // The other actions of a task with three.
            ui.tap("Other actions");
            ui.tap("Not delivered");
            ui.tap("AWB-7101");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-2a") == 4, 15000));

            ui.tap("Leave location");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> lifeCycleState(host) == 30, 15000));
        } finally {
            host.stop();
        }
    }

    /**
     * Location-level actions: at a stop waiting to be opened, the sheet's
     * other actions list the stop's two location actions; one runs over the tasks sharing it, picked
     * by a scan, the filter, a search and its select-all.
     */
    @Test
    public void locationLevelActionFromTheSheet() throws Exception {
        ShadowBuild.setManufacturer("UROVO"); // the device's own scanner
        ShadowBuild.setSerial("68241909913009");
        AppHost host = AppHost.withServer();
        host.server.changeBundle("bn-c1", b -> { // the stop is opened by hand, like p-c1-2
            JsonObject lifeCycle = b.getAsJsonArray("points").get(1).getAsJsonObject().getAsJsonObject("lifeCycle").deepCopy();
            lifeCycle.getAsJsonObject("openAction").addProperty("id", "la-c1-3-open");
            b.getAsJsonArray("points").get(2).getAsJsonObject().add("lifeCycle", lifeCycle);
        });
        host.server.changeTask("t-c1-3b", t -> { // a second location action
            JsonObject guard = t.getAsJsonArray("actions").get(1).getAsJsonObject().deepCopy();
            guard.addProperty("id", "a-c1-3b-guard");
            guard.addProperty("title", "Leave all with the guard");
            guard.addProperty("exposeInLocation", true);
            guard.addProperty("locationActionHash", "lh-c1-3g");
            t.getAsJsonArray("actions").add(guard);
        });
        host.launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Clementi Avenue 1, Blk 420", "AWB-7103");
            ui.see("Arrive at location");
            ui.tap("Other actions");
            ui.see("Leave all with the guard");
            ui.tap("Deliver all at this address");
            ui.see("AWB-7105");
            assertFalse(ui.next().isEnabled());

            ui.scan("PX-7103"); // AWB-7103's parcel id
            assertTrue(ui.until(() -> selected(ui, "1"), 5000));
            ui.filter("Selected items");
            assertTrue(ui.until(() -> !ui.shows("AWB-7105"), 3000));
            ui.filter("All items");
            SearchView search = (SearchView) ui.view(R.id.search_view);
            search.setIconified(false);
            search.setQuery("7105", false);
            assertTrue(ui.until(() -> !ui.shows("AWB-7103"), 3000));
            ui.tap(R.id.select_all);
            search.setQuery("", false);
            search.setIconified(true);
            assertTrue(ui.until(() -> selected(ui, "2"), 5000));
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-3a") == 3 && status(host, "t-c1-3c") == 3, 15000));
            assertEquals(2, status(host, "t-c1-3b"));
            assertTrue(host.server.performed("a-c1-3a-loc", "t-c1-3a").get("locationLevelAction").getAsBoolean());
        } finally {
            host.stop();
        }
    }

    /**
     * With three immediate actions the sheet's "show more" lists the others (one goes
     * online with its photo); an in-shift action from the dashboard's menu (a break) locks the
     * shift's actions until the break ends.
     */
    @Test
    public void shiftActionsFromTheDashboard() throws Exception {
        AppHost host = AppHost.withServer();
        host.server.changeBundle("bn-c1", b -> { // two more immediate actions, each leaving the break to take
            JsonArray actions = b.getAsJsonObject("shift").getAsJsonArray("actions");
            JsonArray next = new JsonArray();
            next.add(actions.get(0).deepCopy());
            for (String title : new String[]{"Refuel", "Vehicle check"}) {
                JsonObject more = actions.get(1).getAsJsonObject().deepCopy();
                more.addProperty("id", "sa-c1-" + title.hashCode());
                more.addProperty("title", title);
                more.add("_next", next);
                actions.add(more);
            }
            actions.get(2).getAsJsonObject().getAsJsonArray("photoActions") // the refuel's receipt
                    .add(JsonParser.parseString("{id: 'sa-fuel-receipt', type: 20, title: 'Fuel receipt', sequence: 1}"));
        });
        host.launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard();
            ui.tap("Show more");
            ui.see("Vehicle check");
            ui.tap("Refuel");
            ui.tap(R.id.done);
            ui.tap("Take photo");
            ui.cameraTakesPicture();
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> host.server.performed("sa-c1-" + "Refuel".hashCode(), "sh-c1") != null, 15000));
            assertTrue("with its file", host.server.file(host.server.performed("sa-c1-" + "Refuel".hashCode(), "sh-c1")
                    .getAsJsonObject("multiAction").getAsJsonArray("photoActions").get(0).getAsJsonObject()
                    .getAsJsonObject("photoReference").get("id").getAsString()).length > 0);

            ui.menu("Start break");
            ui.see("Step 1 of 1");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> ui.menuItem("End break") != null, 15000));
            ui.tap("Jurong Gateway, Blk 135");
            assertFalse("the shift's actions wait for the break's end", ui.find("Arrive at location").isEnabled());
            host.current().onBackPressed();
            assertTrue(ui.until(() -> !ui.shows("Arrive at location"), 5000));
            ui.run(1000); // the menu takes one tap a second

            ui.menu("End break");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> ui.shows("End shift") && ui.find("End shift").isEnabled(), 15000));
        } finally {
            host.stop();
        }
    }

    /**
     * Custom properties (each kind), cash on delivery with its total, a rating with a
     * call-me; each page's Done waits for its input.
     */
    @Test
    public void customPropertiesCashAndRating() throws Exception {
        // The cash on delivery amount may be adjusted, so its page has an amount field.
        AppHost host = AppHost.withServer(HomeUi.seed(s -> HomeUi.byId(s, "tasks", "t-c1-3b").getAsJsonArray("actions")
                .forEach(a -> { if (a.getAsJsonObject().has("allowValueAdjustment")) a.getAsJsonObject().addProperty("allowValueAdjustment", true); }))).launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Clementi Avenue 1, Blk 420", "AWB-7103");

            ui.tap("Delivered with details");
            ui.tap("AWB-7103");
            ui.tap(R.id.done);
            ui.see("ID card number");
            assertFalse(ui.next().isEnabled());
            List<EditText> fields = ui.fields();
            ui.type(fields.get(0), "1234");
            ui.type(fields.get(1), "3.50");
            ui.type(fields.get(2), "2");
            ui.type(fields.get(3), "Left at the door");
            assertFalse("an option is still to choose", ui.next().isEnabled());
            ui.tap(R.id.sel_options_content);
            ui.tap("Neighbour");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-3a") == 3, 15000));
            JsonObject cp = host.server.performed("a-c1-3a-cp", "t-c1-3a").getAsJsonObject("customPropertyAction");
            assertEquals("1234", cp.getAsJsonArray("idCustomProperties").get(0).getAsJsonObject().get("value").getAsString());
            assertEquals(3.5, cp.getAsJsonArray("moneyCustomProperties").get(0).getAsJsonObject()
                    .getAsJsonObject("money").get("value").getAsDouble(), 0);
            assertEquals(2, cp.getAsJsonArray("numericCustomProperties").get(0).getAsJsonObject().get("value").getAsInt());
            assertEquals("neighbour", cp.getAsJsonArray("optionsCustomProperties").get(0).getAsJsonObject()
                    .getAsJsonArray("selectedOptions").get(0).getAsString());
            assertEquals("Left at the door", cp.getAsJsonArray("textCustomProperties").get(0).getAsJsonObject().get("text").getAsString());

            ui.tap("Collect cash");
            ui.tap("AWB-7104");
            ui.tap(R.id.done);
            ui.see("45.50 SGD");
            assertEquals("45.50", ((TextView) ui.any(R.id.total_amount)).getText().toString());
            assertFalse(ui.next().isEnabled());
            // In a language that writes decimals with a comma (Bahasa sets it as the default
            // locale), the amount field still gets the amount the app parses back.
            Locale shown = Locale.getDefault();
            Locale.setDefault(new Locale("in", "ID"));
            try {
                EditText amount = ui.fields().get(0);
                amount.requestFocus();
                ui.run(200);
                assertEquals("45.5", amount.getText().toString());
            } finally {
                Locale.setDefault(shown);
            }
            ui.tap("Confirm");
            ui.see("I collected the amount shown");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-3b") == 3, 15000));
            JsonObject collected = host.server.transactions("courier@acme.example", true).get(0).getAsJsonObject();
            assertEquals("AWB-7104", collected.get("description").getAsString());
            assertEquals(45.5, collected.getAsJsonObject("amount").get("amount").getAsDouble(), 0);

            ui.tap("Delivered, rate us");
            ui.tap("AWB-7105");
            ui.tap(R.id.done);
            ui.see("Choose a rating");
            assertFalse(ui.next().isEnabled());
            ui.tapBeside("Good", R.id.rating_button);
            ui.tap("Please call me");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-3c") == 3, 15000));
            JsonObject cs = host.server.performed("a-c1-3c-cs", "t-c1-3c").getAsJsonObject("customerSatisfactionAction");
            assertEquals("rt-3", cs.get("selectedRatingOptionId").getAsString());
            assertTrue(cs.get("callMe").getAsBoolean());
        } finally {
            host.stop();
        }
    }

    /**
     * A signature with the customer's photo (the front camera) and rating, on its own
     * page (which moves on by itself once complete) and from a summary page.
     */
    @Test
    public void signatureWithPhotoAndRating() throws Exception {
        FrontCamera.install();
        AppHost host = AppHost.withServer();
        host.server.changeTask("t-c1-3a", t -> t.getAsJsonArray("actions").add(signAction(false)));
        host.server.changeTask("t-c1-3b", t -> t.getAsJsonArray("actions").add(signAction(true)));
        host.launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Clementi Avenue 1, Blk 420", "AWB-7103");
            ui.tapBeside("AWB-7103", "Other actions");
            ui.tap("Customer signs");
            ui.tap("AWB-7103");
            ui.tap(R.id.done);
            ui.see("Sign here");
            ui.sign();
            ui.see("Rate us");
            assertFalse(ui.next().isEnabled());
            ui.tapBeside("Good", R.id.rating_button);
            assertTrue("done by itself", ui.until(() -> status(host, "t-c1-3a") == 3, 15000));
            JsonObject multi = host.server.performed("a-sign", "t-c1-3a").getAsJsonObject("multiAction");
            JsonObject sign = multi.getAsJsonArray("photoSignActions").get(0).getAsJsonObject();
            assertEquals("Ravi Kumar", sign.get("signingPersonName").getAsString());
            assertTrue(host.server.file(sign.getAsJsonObject("signatureReference").get("id").getAsString()).length > 0);
            assertTrue(host.server.file(sign.getAsJsonObject("customerPhotoReference").get("id").getAsString()).length > 0);
            assertEquals("the front camera took it", 0, ShadowCamera.getLastOpenedCameraId());
            assertEquals("2", multi.getAsJsonArray("customerSatisfactionActions").get(0).getAsJsonObject().get("selectedRatingOptionId").getAsString());

            ui.tapBeside("AWB-7104", "Other actions");
            ui.tap("Customer signs");
            ui.tap("AWB-7104");
            ui.tap(R.id.done);
            ui.tap("Tap to sign");
            ui.sign();
            ui.tapBeside("Excellent", R.id.rating_button);
            ui.tap(R.id.done); // the signature's
            ui.see("Ong Hui Min");
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-3b") == 3, 15000));
            assertEquals("3", host.server.performed("a-sign", "t-c1-3b").getAsJsonObject("multiAction")
                    .getAsJsonArray("customerSatisfactionActions").get(0).getAsJsonObject().get("selectedRatingOptionId").getAsString());
        } finally {
            host.stop();
        }
    }

    /** The customer signs (photo-sign) and rates us. */
    private static JsonObject signAction(boolean summary) {
        JsonObject multi = JsonParser.parseString("{id: 'a-sign', type: 50, subType: 10, title: 'Customer signs',"
                + " actionSettings: {autoAdvanceAfterCompletion: true}, confirmationActions: [], userInputActions: [],"
                + " selectAndInputActions: [], customPropertyActions: [], photoActions: [], cashCollectionActions: [],"
                + " photoSignActions: [{id: 'a-sign-s', type: 30, title: 'Signature', photoSignRequired: true, nameType: 0,"
                + "  signatureLabel: 'Sign here', actionSettings: {autoAdvanceAfterCompletion: true}}],"
                + " customerSatisfactionActions: [{id: 'a-sign-r', type: 100, title: 'Rate us',"
                + "  ratingOptions: [{id: '1', label: 'Poor'}, {id: '2', label: 'Good'}, {id: '3', label: 'Excellent'}]}]}").getAsJsonObject();
        multi.getAsJsonArray("photoSignActions").get(0).getAsJsonObject().addProperty("showSummaryPage", summary);
        return multi;
    }

    /**
     * A multi-action: its text page's Next waits for the text, its photo page for the
     * photo; its confirmation has no page but goes with the action. Closed instead, the wizard
     * drops its photo.
     */
    @Test
    public void multiActionWithTextAndPhoto() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Clementi Avenue 1, Blk 420", "AWB-7103");
            java.io.File media = new java.io.File(host.current().getFilesDir(), "Media/ActionWiz");
            for (boolean close : new boolean[]{true, false}) {
                ui.tapBeside("AWB-7105", "Other actions");
                ui.tap("Delivered with checks");
                ui.tap("AWB-7105");
                ui.tap(R.id.done);
                ui.see("Flat number");
                assertFalse(ui.next().isEnabled());
                ui.type(ui.fields().get(0), "08-08");
                ui.tap(R.id.done);
                ui.tap("Take photo");
                ui.cameraTakesPicture();
                assertEquals(1, media.list().length);
                if (close) { // back to the first page and Close: the photo goes
                    ui.tap(R.id.cancel);
                    ui.tap(R.id.cancel);
                    ui.tap(R.id.cancel);
                    ui.tap("Yes"); // "Your changes will be lost. Do you want to leave?"
                    assertTrue(ui.until(() -> !ui.shows("Step 1 of 3"), 5000));
                    assertEquals(0, media.list().length);
                }
            }
            ui.tap(R.id.done);
            assertTrue(ui.until(() -> status(host, "t-c1-3c") == 3, 15000));

            JsonObject multi = host.server.performed("a-c1-3c-multi", "t-c1-3c").getAsJsonObject("multiAction");
            assertEquals("a-c1-3c-m1", multi.getAsJsonArray("confirmationActions").get(0).getAsJsonObject().get("id").getAsString());
            assertEquals("08-08", multi.getAsJsonArray("userInputActions").get(0).getAsJsonObject().get("userInput").getAsString());
            assertTrue(host.server.file(multi.getAsJsonArray("photoActions").get(0).getAsJsonObject()
                    .getAsJsonObject("photoReference").get("id").getAsString()).length > 0);
        } finally {
            host.stop();
        }
    }

    /**
     * Error 409001: while the open of a location waits in the queue (no GPS fix yet), the same
     * action reaches the server from elsewhere, so once sent it is answered "already performed"
     * and counts as done.
     */
    @Test
    public void queuedActionAlreadyPerformed() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host);
            ui.gps = false;
            ui.dashboard().stop("Jurong Gateway, Blk 135", "AWB-7101");
            ui.tap("Arrive at location");
            ui.tap(R.id.done);
            ui.see("Syncing 1 action…");

            openOnServer(host);
            ui.gps = true;
            assertTrue(ui.until(() -> TSOfflineContext.getInstance().getOfflineActions().isEmpty(), 20000));
            assertEquals("elsewhere", host.server.performed("la-c1-2-open", "p-c1-2").get("lastAttemptIssue").getAsString());
            assertTrue("answered 409001", ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Action already performed At Location")));
        } finally {
            host.stop();
        }
    }

    /** The courier's open of p-c1-2 reaches the server from another device. */
    private static void openOnServer(AppHost host) throws Exception {
        String token = post(host, "auth/login", "{username: 'courier@acme.example', password: 'courier123',"
                + " enterpriseUniqueName: 'acme'}", null).getAsJsonObject("token").get("id").getAsString();
        post(host, "locations/open", "{actionId: 'la-c1-2-open', bundleId: 'bn-c1', shiftId: 'sh-c1', pointId: 'p-c1-2',"
                + " lastAttemptIssue: 'elsewhere'}", token);
    }

    private static JsonObject post(AppHost host, String path, String body, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host.server.baseUrl() + "/api/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.getOutputStream().write(JsonParser.parseString(body).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * A queued action's tasks are reviewed from the sync progress list; a
     * delivery the server cannot be reached for keeps the action with its issue (and its task
     * locked); a task whose id lies within the queued task's id has no queued action.
     */
    @Test
    public void queuedActionReviewedAndKeptOnFailure() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host);
            ui.gps = false;
            ui.dashboard().stop("Clementi Avenue 1, Blk 420", "AWB-7103");
            ui.tap("Refused");
            ui.tap("AWB-7104");
            ui.tap(R.id.done);
            ui.see("Syncing 1 action…");
            TSOfflineContext queue = TSOfflineContext.getInstance();
            assertTrue(queue.hasTaskOfflineAction("t-c1-3b", Collections.singletonList("a-c1-3b-fail")));
            assertFalse(queue.hasTaskOfflineAction("t-c1-3", Collections.singletonList("a-c1-3b-fail")));
            assertTrue("locked", TaskSysContext.getInstance().tryGetTask("t-c1-3b").getObject().isLocked());

            // The queued action's tasks, from the sync progress list.
            ui.drawer(R.id.sync_progress);
            ui.tap("Refused");
            ui.see("AWB-7104");
            host.server.stop();
            ui.gps = true;
            assertTrue(ui.until(() -> !queue.getOfflineActions().get(0).getLastAttemptIssue().isEmpty()
                    && queue.getOfflineActions().get(0).getState() == TSOfflineAction.State.NONE, 20000));
            assertEquals(1, queue.getOfflineActions().size());
            assertTrue(TaskSysContext.getInstance().tryGetTask("t-c1-3b").getObject().isLocked());
        } finally {
            host.stop();
        }
    }

    /**
     * Part of the line items picked (Next asks about the rest), a photo from
     * the camera app, an action for the excluded items; Done queues it and it is delivered with
     * its photo uploaded.
     */
    @Test
    public void photoWithExcludedLineItems() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            ActionHands ui = new ActionHands(host).dashboard().stop("Jurong Gateway, Blk 135", "AWB-7101");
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
            assertTrue(ui.until(() -> TaskSysContext.getInstance().tryGetTask("t-c1-2a").getObject().status == 8
                    && TSOfflineContext.getInstance().getOfflineActions().isEmpty(), 5000));
            assertFalse(TaskSysContext.getInstance().tryGetTask("t-c1-2a").getObject().isLocked());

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
