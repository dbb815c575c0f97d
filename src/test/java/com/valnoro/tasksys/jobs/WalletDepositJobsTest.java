package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.WalletJobsTest.COURIER;
import static com.valnoro.tasksys.jobs.WalletJobsTest.openWallet;
import static com.valnoro.tasksys.jobs.WalletJobsTest.tap;
import static com.valnoro.tasksys.jobs.WalletJobsTest.tapText;
import static com.valnoro.tasksys.jobs.WalletJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.util.List;
import java.util.stream.Collectors;

/** Deposits, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletDepositJobsTest {

    /**
     * The office shows its station, call and directions and posts nothing; the bank deposit
     * refuses Done without receipt number and photo, then posts the photographed receipt.
     */
    @Test
    public void depositAtOfficeAndBank() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = openWallet(host);
            tapText(host, "Deposit");
            assertTrue(host.waitFor(() -> host.texts().contains("DBS collection account"), 10000));

            tapText(host, "Cash registers");
            assertTrue(host.waitFor(() -> host.texts().contains("Acme Hub cash office"), 5000));
            tapText(host, "Acme Hub cash office");
            assertTrue(host.waitFor(() -> view(host, R.id.get_directions) != null, 5000));
            assertTrue(host.texts().containsAll(List.of("Office deposit", "Cash office", "+65 6000 1003", "Open 08:00 to 18:00")));
            tap(host, R.id.task_call_contact);
            tap(host, R.id.get_directions);
            List<String> outside = host.outside.stream().map(i -> i.getAction() + " " + i.getData()).collect(Collectors.toList());
            assertTrue(outside.contains(Intent.ACTION_DIAL + " tel:+65 6000 1003"));
            assertTrue(outside.contains(Intent.ACTION_VIEW + " google.navigation:q=1.3069,103.717"));
            // Office deposits are shown only: no Done.
            assertTrue(view(host, R.id.done) == null);
            tap(host, R.id.cancel);
            assertTrue(host.waitFor(() -> host.texts().contains("Deposit stations"), 5000));

            tapText(host, "Bank accounts");
            tapText(host, "DBS collection account");
            assertTrue(host.waitFor(() -> host.texts().contains("Select transactions") && view(host, R.id.done).isEnabled(), 5000));
            tap(host, R.id.done);
            assertTrue(host.waitFor(() -> host.texts().contains("Bank deposit"), 5000));
            assertTrue(host.texts().containsAll(List.of("97.50 SGD", "A receipt number is required", "A receipt is required")));
            assertFalse(view(host, R.id.done).isEnabled());

            ((TextView) view(host, R.id.receipt_id)).setText("RC-7001");
            assertTrue(host.waitFor(() -> !host.texts().contains("A receipt number is required"), 2000));
            assertTrue(host.texts().contains("A receipt is required"));
            assertFalse(view(host, R.id.done).isEnabled());

            // The camera app writes the photo where the intent asks and answers OK.
            tap(host, R.id.scan_receipt);
            assertTrue(host.waitFor(() -> camera(host) != null, 5000));
            Intent capture = camera(host);
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
                Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
            assertTrue(host.waitFor(() -> !host.texts().contains("A receipt is required") && view(host, R.id.done).isEnabled(), 5000));
            tap(host, R.id.done);

            assertTrue(host.waitFor(() -> host.texts().contains("0 SGD") && !host.texts().contains("Bank deposit"), 15000));
            assertEquals(0, host.server.transactions(COURIER, true).size());
            JsonArray closed = host.server.transactions(COURIER, false);
            assertEquals(5, closed.size());
            JsonObject deposited = closed.get(0).getAsJsonObject();
            assertEquals("RC-7001", deposited.get("receiptNumber").getAsString());
            String photoUrl = deposited.get("receiptPhotoUrl").getAsString();
            assertNotNull(host.server.file(photoUrl.substring(photoUrl.lastIndexOf('/') + 1)));
            assertTrue(host.waitFor(() -> host.texts().contains("RC-7001"), 10000));

            // Nothing is left to deposit.
            tapText(host, "Deposit");
            assertTrue(host.waitFor(() -> host.texts().contains("There is nothing to deposit."), 10000));
        } finally {
            host.stop();
        }
    }

    private static Intent camera(AppHost host) {
        return host.outside.stream().filter(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())).findFirst().orElse(null);
    }
}
