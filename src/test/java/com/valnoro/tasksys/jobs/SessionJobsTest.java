package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.tasksys.MainActivity;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.forgotpassword.ForgotPasswordActivity;
import com.valnoro.tasksys.host.AppHost;
import com.valnoro.tasksys.login.EnterpriseActivity;
import com.valnoro.tasksys.login.LoginActivity;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncWalletManager;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

/**
 * Start and session jobs, from MainActivity against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private static final String COURIER = "courier@acme.example";

    // No enterprise → enterprise setup; a profile without a token → sign-in; a token → home.
    // Back quits from each (1104). A CLEAR_TOP relaunch keeps tracking on.
    @Test
    public void startRoutesByEnterpriseAndToken() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            assertNotNull(host.waitForActivity(EnterpriseActivity.class, 20000));
            quitWithBack(host);

            host.launch();
            assertNotNull(host.waitForActivity(EnterpriseActivity.class, 20000));
            host.type(R.id.enterprise_name, "acme");
            host.tap(R.id.continue_btn);
            assertNotNull(host.waitForActivity(LoginActivity.class, 20000));
            quitWithBack(host);

            host.launch();
            assertNotNull(host.waitForActivity(LoginActivity.class, 20000));
            host.type(R.id.email, COURIER);
            host.type(R.id.password, "courier123");
            host.tap(R.id.login);
            assertNotNull(host.waitForActivity(TSHomeActivity.class, 30000));
            quitWithBack(host);

            host.launch();
            TSHomeActivity home = host.waitForActivity(TSHomeActivity.class, 30000);
            assertNotNull(home);
            assertTrue(host.waitFor(SessionJobsTest::tracking, 10000));

            // The restart a theme change asks for: Android creates the new launcher before it
            // destroys the old one.
            ValnoroAppManager.getAppInstance().restart(home);
            assertTrue(host.waitFor(() -> host.current() instanceof TSHomeActivity && host.current() != home, 30000));
            host.run(500);
            assertTrue("tracking stopped by the old launcher", tracking());
        } finally {
            host.stop();
        }
    }

    // Start gates: a denied location permission or location turned off stops the chain with Retry.
    @Test
    public void gatesStopTheChainUntilMet() throws Exception {
        AppHost host = AppHost.withServer();
        host.grantPermissions = false;
        host.launch();
        try {
            assertTrue(host.waitFor(() -> visible(host, R.id.retry), 10000));
            assertFalse(visible(host, R.id.logout));

            host.grantPermissions = true;
            android.location.LocationManager lm = (android.location.LocationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
            shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
            host.tap(R.id.retry);
            assertTrue(host.waitFor(() -> host.texts().contains("Settings"), 10000));
            tapText(host, "Settings");
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.outside.get(host.outside.size() - 1).getAction());

            shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
            host.tap(R.id.retry);
            assertNotNull(host.waitForActivity(EnterpriseActivity.class, 10000));
        } finally {
            host.stop();
        }
    }

    // Empty and unknown enterprise names are refused; a known one is stored and themes sign-in;
    // "Switch enterprise" (1107) goes back to the enterprise screen.
    @Test
    public void enterpriseSetupAndSwitch() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            EnterpriseActivity enterprise = host.waitForActivity(EnterpriseActivity.class, 20000);
            host.tap(R.id.continue_btn);
            assertEquals("Enterprise name is required", ((EditText) enterprise.findViewById(R.id.enterprise_name)).getError().toString());

            host.type(R.id.enterprise_name, "nosuch");
            host.tap(R.id.continue_btn);
            assertTrue(host.waitFor(() -> host.texts().contains("Enterprise 'nosuch' was not found."), 10000));
            assertTrue(host.texts().contains("Could not load the enterprise profile."));
            tapText(host, "OK");

            host.type(R.id.enterprise_name, "acme");
            host.tap(R.id.continue_btn);
            LoginActivity login = host.waitForActivity(LoginActivity.class, 20000);
            assertNotNull(login);
            assertEquals(0xFF1565C0, background(login));
            assertEquals("acme", KeychainManager.storedEnterpriseProfile(login).config.domain);

            host.tap(R.id.enterprise_config_btn);
            tapText(host, "Yes");
            enterprise = host.waitForActivity(EnterpriseActivity.class, 20000);
            assertEquals("acme", ((EditText) enterprise.findViewById(R.id.enterprise_name)).getText().toString());
            host.type(R.id.enterprise_name, "northwind");
            host.tap(R.id.continue_btn);
            login = host.waitForActivity(LoginActivity.class, 20000);
            assertNotNull(login);
            assertEquals(0xFF2E7D32, background(login));
            // The DC-mode switch on sign-in is the clerk's way into the DC screens.
            View dcSwitch = login.findViewById(R.id.dc_switch);
            assertTrue(dcSwitch.isShown());
            dcSwitch.performClick();
            assertTrue(KeychainManager.isDCMode(login));
        } finally {
            host.stop();
        }
    }

    // Sign-in: bad input is refused with the app's messages; the right password stores the
    // session, starts live updates and tracking, and the workspace opens on home.
    @Test
    public void signInStartsTheSession() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            host.waitForActivity(EnterpriseActivity.class, 20000);
            host.type(R.id.enterprise_name, "acme");
            host.tap(R.id.continue_btn);
            LoginActivity login = host.waitForActivity(LoginActivity.class, 20000);
            EditText email = login.findViewById(R.id.email);

            host.tap(R.id.login);
            assertEquals("Email is required", email.getError().toString());
            host.type(R.id.email, "courier");
            host.tap(R.id.login);
            assertEquals("Please enter a valid email", email.getError().toString());

            host.type(R.id.email, COURIER);
            host.type(R.id.password, "wrong");
            host.tap(R.id.login);
            assertTrue(host.waitFor(() -> host.texts().contains("The user name or password is incorrect."), 10000));
            tapText(host, "OK");

            host.type(R.id.password, "courier123");
            host.tap(R.id.login);
            assertNotNull(host.waitForActivity(TSHomeActivity.class, 30000));
            Context app = RuntimeEnvironment.getApplication();
            assertTrue(StaticContext.hasUserLoggedIn(app));
            assertEquals(COURIER, StaticContext.tryGetLoggedInUserProfile().getObject().primaryEmail);
            assertEquals("net-courier", KeychainManager.storedNetworkProfile(app).getStaticId());
            assertEquals(3, TaskSysContext.getInstance().getBuckets().size());
            assertTrue(host.waitFor(() -> host.server.hubConnections(COURIER) > 0 && tracking(), 10000));
        } finally {
            host.stop();
        }
    }

    // Error 104002 offers the enterprise's change-password page (in-app when no browser
    // offers custom tabs); "Forgot password" opens the enterprise's page.
    @Test
    public void passwordHelpOpensTheEnterprisePages() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            toSignIn(host, "acme");
            host.type(R.id.email, "newcourier@acme.example");
            host.type(R.id.password, "welcome1");
            host.tap(R.id.login);
            assertTrue(host.waitFor(() -> host.texts().contains("Change password"), 10000));
            tapText(host, "Change password");
            assertEquals(host.server.baseUrl() + "/Account/ChangePassword?userName=newcourier%40acme.example", pageOf(host));

            host.current().onBackPressed();
            assertTrue(host.waitFor(() -> host.current() instanceof LoginActivity, 5000));
            host.tap(R.id.forgot_password_btn);
            assertEquals(host.server.baseUrl() + "/Account/ForgotPassword", pageOf(host));
        } finally {
            host.stop();
        }
    }

    // An enterprise without a forgot-password page gets the built-in default, with its scheme.
    @Test
    public void forgotPasswordWithoutEnterprisePageOpensTheDefault() throws Exception {
        AppHost host = AppHost.withServer(seed(s -> s.getAsJsonArray("enterprises").get(0).getAsJsonObject()
                .getAsJsonObject("enterpriseProfile").addProperty("forgotPasswordUrl", ""))).launch();
        try {
            toSignIn(host, "acme");
            host.tap(R.id.forgot_password_btn);
            assertEquals("https://company.example/Account/ForgotPassword", pageOf(host));
        } finally {
            host.stop();
        }
    }

    // The drawer's logout ends the session and clears the user's data.
    @Test
    public void drawerLogoutClearsTheSession() throws Exception {
        AppHost host = AppHost.withServer().launch();
        try {
            TSHomeActivity home = host.signIn("acme", COURIER, "courier123");
            NavigationView drawer = home.findViewById(R.id.left_drawer);
            drawer.getMenu().performIdentifierAction(R.id.ts_wallet, 0);
            assertTrue(host.waitFor(() -> host.server.hubConnections(COURIER) > 0
                    && SyncWalletManager.getInstance().tryGetWallet().success(), 10000));
            drawer.getMenu().performIdentifierAction(R.id.ts_logout, 0);
            host.run(100);
            tapText(host, "Yes");
            LoginActivity login = host.waitForActivity(LoginActivity.class, 20000);
            assertNotNull(login);
            Context app = RuntimeEnvironment.getApplication();
            assertFalse(StaticContext.hasUserLoggedIn(app));
            assertFalse(StaticContext.tryGetLoggedInUserProfile().success());
            assertTrue(TaskSysContext.getInstance().getBuckets().isEmpty());
            assertFalse(SyncWalletManager.getInstance().tryGetWallet().success());
            assertEquals(COURIER, ((EditText) login.findViewById(R.id.email)).getText().toString());
            assertTrue(host.waitFor(() -> host.server.hubConnections(COURIER) == 0 && !tracking(), 10000));
        } finally {
            host.stop();
        }
    }

    // A 401 ends the session: the server has restarted and forgotten its sessions, and the
    // profile refresh the app makes on coming back to the foreground (after a logout and a new
    // sign-in) is refused.
    @Test
    public void refusedTokenForcesLogout() throws Exception {
        AppHost host = AppHost.withServer().launch();
        StubServer restarted = null;
        try {
            TSHomeActivity home = host.signIn("acme", COURIER, "courier123");
            ((NavigationView) home.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.ts_logout, 0);
            host.run(100);
            tapText(host, "Yes");
            assertNotNull(host.waitForActivity(LoginActivity.class, 20000));
            host.type(R.id.password, "courier123");
            host.tap(R.id.login);
            assertNotNull(host.waitForActivity(TSHomeActivity.class, 30000));
            int port = host.server.port();
            host.server.stop();
            restarted = StubServer.start(port, Paths.get("stubs/server/seed.json"));
            host.pressHome();
            host.reopen();
            assertTrue(host.waitFor(() -> host.current() instanceof LoginActivity
                    && host.texts().contains("The access token is not valid."), 20000));
            assertFalse(StaticContext.hasUserLoggedIn(RuntimeEnvironment.getApplication()));
        } finally {
            host.stop();
            if (restarted != null) restarted.stop();
        }
    }

    // A user whose network has no buckets ends the bootstrap with an error and Retry.
    @Test
    public void bootstrapWithoutBucketsEndsInAnError() throws Exception {
        AppHost host = AppHost.withServer(seed(s -> {
            JsonArray kept = new JsonArray();
            for (JsonElement b : s.getAsJsonArray("buckets")) {
                if (!"net-courier".equals(b.getAsJsonObject().get("_networkId").getAsString())) kept.add(b);
            }
            s.add("buckets", kept);
        })).launch();
        try {
            toSignIn(host, "acme");
            host.type(R.id.email, COURIER);
            host.type(R.id.password, "courier123");
            host.tap(R.id.login);
            assertTrue(host.waitFor(() -> host.current() instanceof MainActivity && visible(host, R.id.retry), 30000));
            assertTrue(host.texts().contains("Can't initialize with null/empty list"));
        } finally {
            host.stop();
        }
    }

    // An optional update is offered once with "Remind me later"; a forced one has only
    // "Download now", opens the store and comes back.
    @Test
    public void updatePromptFollowsTheServer() throws Exception {
        AppHost host = AppHost.withServer();
        host.server.setVersions("2.0.0", "1.0");
        host.launch();
        try {
            host.waitForActivity(EnterpriseActivity.class, 20000);
            host.type(R.id.enterprise_name, "acme");
            host.tap(R.id.continue_btn);
            assertTrue(host.waitFor(() -> host.texts().contains("Version 2.0.0 is available"), 10000));
            tapText(host, "Remind me later");
            assertNotNull(host.waitForActivity(LoginActivity.class, 20000));
            assertFalse(host.texts().contains("Version 2.0.0 is available"));

            host.server.setVersions("3.0.0", "3.0.0");
            host.type(R.id.email, COURIER);
            host.type(R.id.password, "courier123");
            host.tap(R.id.login);
            assertTrue(host.waitFor(() -> host.texts().contains("Version 3.0.0 is available"), 20000));
            assertFalse(host.texts().contains("Remind me later"));
            assertFalse(shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).isCancelable());
            int before = host.outside.size();
            tapText(host, "Download now");
            host.run(200);
            Intent store = host.outside.get(before);
            assertTrue(store.getDataString(), store.getDataString().contains("id=com.valnoro.tasksys"));
            assertTrue(host.waitFor(() -> host.texts().contains("Version 3.0.0 is available"), 5000));
        } finally {
            host.stop();
        }
    }

    // ---- helpers ----

    private static void toSignIn(AppHost host, String enterprise) {
        host.waitForActivity(EnterpriseActivity.class, 20000);
        host.type(R.id.enterprise_name, enterprise);
        host.tap(R.id.continue_btn);
        assertNotNull(host.waitForActivity(LoginActivity.class, 20000));
    }

    private static void quitWithBack(AppHost host) {
        host.current().onBackPressed();
        assertTrue(host.waitFor(() -> host.current() == null, 10000));
    }


    private static boolean tracking() {
        return !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty();
    }

    private static boolean visible(AppHost host, int id) {
        View v = host.current() == null ? null : host.current().findViewById(id);
        return v != null && v.isShown();
    }

    private static int background(Activity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    private static String pageOf(AppHost host) {
        ForgotPasswordActivity page = host.waitForActivity(ForgotPasswordActivity.class, 5000);
        assertNotNull(page);
        return shadowOf((WebView) page.findViewById(R.id.forget_webview)).getLastLoadedUrl();
    }

    /** The user taps the visible view showing this text (a dialog button, say). */
    private static void tapText(AppHost host, String text) {
        View found = null;
        for (View root : host.windows()) {
            View v = HomeUi.find(root, text);
            if (v != null) found = v;
        }
        assertNotNull("nothing shows " + text, found);
        found.performClick();
        host.run(50);
    }

    /** The server's seed with a change. */
    private static Path seed(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, seed.toString());
        return file;
    }
}
