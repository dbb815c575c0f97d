package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.WalletJobsTest.navUp;
import static com.valnoro.tasksys.jobs.WalletJobsTest.openWallet;
import static com.valnoro.tasksys.jobs.WalletJobsTest.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The wallet's balance details, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletDetailsJobsTest {

    /** The balance row opens "Balance details" with the open transactions. */
    @Test
    public void balanceDetailsListOpenTransactions() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            openWallet(host);
            tapText(host, "97.50 SGD");
            assertTrue(host.waitFor(() -> host.texts().contains("Balance details") && host.texts().contains("AWB-6901"), 10000));
            List<String> texts = host.texts();
            List<String> details = texts.subList(texts.indexOf("Balance details"), texts.size());
            assertTrue(details.containsAll(List.of("AWB-6903", "12 SGD", "AWB-6902", "60.50 SGD", "AWB-6901", "25 SGD")));
            assertFalse(details.contains("AWB-6801"));
            navUp(host);
            assertTrue(host.waitFor(() -> !host.texts().contains("Balance details"), 5000));
        } finally {
            host.stop();
        }
    }
}
