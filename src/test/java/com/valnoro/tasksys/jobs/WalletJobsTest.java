package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskActionCommonRequest;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.url.GlobalSystemUrl;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionRequestor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The wallet, from the app's start through the drawer's wallet; the helpers the wallet tests share (one test class a JVM: the app keeps its state in statics). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    static final String COURIER = "courier@acme.example";

    /** Balance with the queued cash (its row opens the queue), Deposit off while offline or cash is queued, refresh on pull, reconnect and live update. */
    @Test
    public void walletShowsBalanceAndQueuedCashAndRefreshes() throws Exception {
        AppHost host = AppHost.withServer();
        try {
            // The hidden admin settings with the shortest location timeout, 5 s.
            ApiServicePreferences.savePreferences(RuntimeEnvironment.getApplication(), ApiServicePreferences.TSHostType.DEFAULT,
                    ApiServicePreferences.ServerUrlProtocol.http, ApiServicePreferences.ServerUrlCertificateAuthority.CertifiedAuthority,
                    List.of(GlobalSystemUrl.getInstance()), 5);
            host.launch();
            // Today's route (its first stop at 12:30 am) is picked first, so its tasks are at hand.
            TSHomeActivity home = host.signIn("acme", COURIER, "courier123");
            assertTrue(host.waitFor(() -> HomeUi.find(home.getWindow().getDecorView(), "12:30 am") != null, 10000));
            tapText(host, "12:30 am");
            assertTrue(host.waitFor(() -> TaskSysContext.getInstance().tryGetTask("t-c1-3b").success(), 20000));
            openWallet(host);
            assertTrue(host.waitFor(() -> view(host, R.id.deposit_action).isEnabled(), 5000));

            setOnline(false);
            assertTrue(host.waitFor(() -> !view(host, R.id.deposit_action).isEnabled(), 5000));
            // The courier collects the cash on delivery of t-c1-3b while offline: the action waits in the queue.
            queueCashCollection(home, "t-c1-3b");
            pull(host, R.id.refresh_balance);
            assertTrue(host.waitFor(() -> host.texts().contains("45.50 SGD"), 5000));
            assertTrue(host.texts().contains("97.50 SGD"));
            assertFalse(view(host, R.id.deposit_action).isEnabled());
            // The queued cash row opens the queued actions.
            tapText(host, "45.50 SGD");
            assertTrue(host.waitFor(() -> host.texts().containsAll(List.of("Offline actions", "Collect cash")), 5000));
            navUp(host);
            assertTrue(host.waitFor(() -> !host.texts().contains("Offline actions"), 5000));
            // No GPS fix comes (the shadow devices reach only their own LocationManager): the action's location lookup times out.
            assertTrue(host.waitFor(() -> TSOfflineContext.getInstance().getOfflineActions().stream().noneMatch(TSOfflineAction::isLocationLookup), 10000));

            // Back online: the queued cash goes to the server, whose wallet update brings the new balance.
            setOnline(true);
            assertTrue(host.waitFor(() -> host.texts().contains("143 SGD") && !host.texts().contains("45.50 SGD"), 20000));
            assertEquals(4, host.server.transactions(COURIER, true).size());
            assertTrue(host.waitFor(() -> view(host, R.id.deposit_action).isEnabled(), 5000));
        } finally {
            host.stop();
        }
    }

    // ---- the user's and the system's part ----

    /** Signs the courier in and opens the wallet from the drawer, online: the first load shows the balance. */
    static TSHomeActivity openWallet(AppHost host) {
        TSHomeActivity home = host.current() instanceof TSHomeActivity ? (TSHomeActivity) host.current()
                : host.signIn("acme", COURIER, "courier123");
        NavigationView drawer = home.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.ts_wallet, 0);
        assertTrue(host.waitFor(() -> host.texts().contains("97.50 SGD"), 15000));
        return home;
    }

    /** The device loses or regains its network, and the system broadcasts the change. */
    static void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Queues a performed cash collection of the task's whole COD the way the action wizard hands it over. */
    static void queueCashCollection(TSHomeActivity home, String taskId) throws Exception {
        ATSTask task = TaskSysContext.getInstance().getTask(taskId);
        ATaskAction cash = task.actions.stream().filter(a -> a.type == 90).findFirst().get();
        JSONObject request = new ATaskActionCommonRequest(new JSONArray().put(taskId), cash, false).toJson();
        request.put("cashCollectionAction", new JSONObject().put("collectedEntries", new JSONArray()
                .put(new JSONObject().put("taskId", taskId).put("amount", task.cashOnDelivery.toJson()))));
        new TSOfflineActionRequestor(ApplicationContext.createInstance(home), null).request(new TSOfflineAction(
                0L, TSOfflineAction.Type.TASK, taskId, StaticContext.getUserId(), taskId, "", false, cash, request), new ArrayList<>());
    }

    /** The user pulls the list down: the layout calls its refresh listener. */
    static void pull(AppHost host, int id) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(host, id))).onRefresh();
    }

    static boolean loadedPhoto(View view) {
        ImageView image = view instanceof ImageView ? (ImageView) view : (ImageView) view.findViewById(R.id.receipt_image);
        return image != null && image.getDrawable() instanceof BitmapDrawable;
    }

    /** The shown view with this id, top window first. */
    static View view(AppHost host, int id) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    static void tap(AppHost host, int id) {
        View v = view(host, id);
        if (v == null || !v.isEnabled() || !v.performClick()) throw new AssertionError("cannot tap " + id);
        host.run(50);
    }

    /** Taps the shown text (its clickable row or button), top window first. */
    static void tapText(AppHost host, String text) {
        List<View> windows = host.windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = HomeUi.find(windows.get(i), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                host.run(50);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + host.texts());
    }

    /** Taps the back arrow of the top window's toolbar. */
    static void navUp(AppHost host) {
        List<View> windows = host.windows();
        Toolbar bar = first(windows.get(windows.size() - 1), Toolbar.class);
        first(bar, android.widget.ImageButton.class).performClick();
        host.run(50);
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
