package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.WalletJobsTest.loadedPhoto;
import static com.valnoro.tasksys.jobs.WalletJobsTest.openWallet;
import static com.valnoro.tasksys.jobs.WalletJobsTest.tapText;
import static com.valnoro.tasksys.jobs.WalletJobsTest.view;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The wallet's deposit history, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletHistoryJobsTest {

    /** The history tab lists the closed deposits with their receipt numbers and photos. */
    @Test
    public void historyListsClosedDepositsWithReceiptPhotos() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            openWallet(host);
            tapText(host, "History");
            ViewGroup list = (ViewGroup) view(host, R.id.deposit_history_list);
            assertTrue(host.waitFor(() -> list.getChildCount() == 2
                    && loadedPhoto(list.getChildAt(0)) && loadedPhoto(list.getChildAt(1)), 10000));
            assertTrue(host.texts().containsAll(List.of("AWB-6801", "80 SGD", "AWB-6802", "33.20 SGD", "RC-5001")));
        } finally {
            host.stop();
        }
    }
}
