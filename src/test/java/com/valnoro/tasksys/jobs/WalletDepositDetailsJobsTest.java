package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.WalletJobsTest.loadedPhoto;
import static com.valnoro.tasksys.jobs.WalletJobsTest.navUp;
import static com.valnoro.tasksys.jobs.WalletJobsTest.openWallet;
import static com.valnoro.tasksys.jobs.WalletJobsTest.tapText;
import static com.valnoro.tasksys.jobs.WalletJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A deposit's details, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletDepositDetailsJobsTest {

    /** A history row opens the deposit's details with its receipt. */
    @Test
    public void historyRowOpensDepositDetails() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            openWallet(host);
            tapText(host, "History");
            assertTrue(host.waitFor(() -> host.texts().contains("AWB-6801"), 10000));
            tapText(host, "AWB-6801");
            assertTrue(host.waitFor(() -> host.texts().contains("Details")
                    && loadedPhoto(view(host, R.id.receipt_image)), 10000));
            List<String> texts = host.texts();
            List<String> details = texts.subList(texts.indexOf("Details"), texts.size());
            // Description, amount, the time the row shows, receipt number.
            assertEquals(List.of("Details", "AWB-6801", "80 SGD", texts.get(texts.indexOf("80 SGD") + 1), "RC-5001"), details);
            navUp(host);
            assertTrue(host.waitFor(() -> !host.texts().contains("Details"), 5000));
        } finally {
            host.stop();
        }
    }
}
