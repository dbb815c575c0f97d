package com.valnoro.tasksys.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.login.UserLoginResponse;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.api.tasksys.ProfileServices;
import com.valnoro.common.webservice.api.tasksys.WalletServices;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.url.TaskSystemUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The request layer (ApiServiceBase, RUServiceBase) through the app's services against local servers. */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {

    /** Records which callback a service call ended in, and with what. */
    static class Reply<T> implements ProfileServices.ProfileServicesListener<T>, WalletServices.WalletServicesListener<T> {
        final CompletableFuture<Object> value = new CompletableFuture<>();
        volatile String kind;

        public void onForceLogout(Exception e) { end("logout", e); }
        public void onSuccess(T result) { end("success", result); }
        public void onFailure(Exception e) { end("failure", e); }

        private synchronized void end(String k, Object v) {
            if (kind == null) kind = k;
            value.complete(v);
        }

        Object get(String expectedKind) throws Exception {
            Object v = value.get(20, TimeUnit.SECONDS);
            assertEquals(expectedKind, kind);
            return v;
        }
    }

    @Test
    public void objectArrayErrorLogoutAndUpdateRepliesReachTheirCallbacks() throws Exception {
        StubServer server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            ApplicationContext app = ApplicationContext.createInstance(ctx);
            TaskSystemUrl url = new TaskSystemUrl();
            url.requestedUrl = "127.0.0.1:" + server.port();
            url.hostConfigured = true;
            ApiServicePreferences.savePreferences(ctx, ApiServicePreferences.TSHostType.DEFAULT, ApiServicePreferences.ServerUrlProtocol.http,
                    ApiServicePreferences.ServerUrlCertificateAuthority.CertifiedAuthority, List.of(url), 30);
            ProfileServices profiles = new ProfileServices();

            // An object reply.
            Reply<AEnterpriseProfile> enterprise = new Reply<>();
            profiles.getEnterpriseProfile(app, "acme", enterprise);
            AEnterpriseProfile profile = (AEnterpriseProfile) enterprise.get("success");
            assertEquals("acme", profile.config.domain);
            ApplicationManager.getInstacne().setEnterpriseProfile(profile);

            // 401 (no session) ends in the forced logout, with the body's code.
            Reply<List<ATransaction>> noSession = new Reply<>();
            new WalletServices().getWalletOpenTransactions(app, 1, 20, noSession);
            assertEquals(401001, ((JResponseError) noSession.get("logout")).getCode());

            // An error reply: the body's code and message.
            Reply<UserLoginResponse> refused = new Reply<>();
            profiles.postLoginOperation(app, "courier@acme.example", "wrong", refused);
            JResponseError error = (JResponseError) refused.get("failure");
            assertEquals(104001, error.getCode());
            assertEquals("The user name or password is incorrect.", error.getMessage());

            Reply<UserLoginResponse> login = new Reply<>();
            profiles.postLoginOperation(app, "courier@acme.example", "courier123", login);
            KeychainManager.storeAccessToken(ctx, ((UserLoginResponse) login.get("success")).token);

            // A streamed array reply, with the update status of its headers handed to the app.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ApplicationManager.getInstacne().onActivityCreated(activity, null);
            server.setVersions("99.0", "98.0");
            Reply<List<ATransaction>> open = new Reply<>();
            new WalletServices().getWalletOpenTransactions(app, 1, 20, open);
            List<String> ids = new ArrayList<>();
            for (ATransaction t : (List<ATransaction>) open.get("success")) ids.add(t.getId());
            List<String> expected = new ArrayList<>();
            server.transactions("courier@acme.example", true).forEach(t -> expected.add(t.getAsJsonObject().get("id").getAsString()));
            assertEquals(expected, ids);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(ctx.getString(R.string.new_version_title, "99.0"), shadowOf(prompt).getTitle().toString());

        } finally {
            server.stop();
        }
    }

    @Test
    public void errorWithoutBodyAndErrorEnvelopeIn2xxAreErrors() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/proxy", ex -> {
            byte[] html = "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, html.length);
            ex.getResponseBody().write(html);
            ex.close();
        });
        http.createContext("/envelope", ex -> {
            byte[] body = "{\"code\":500001,\"type\":\"ServerError\",\"message\":\"Try later\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            ApplicationContext app = ApplicationContext.createInstance(RuntimeEnvironment.getApplication());
            for (String path : new String[]{"/proxy", "/envelope"}) {
                CompletableFuture<Exception> failed = new CompletableFuture<>();
                new RUServiceBase(app, "http://127.0.0.1:" + http.getAddress().getPort() + path, null, null,
                        RUServiceBase.ServerReuqestMethod.GET) {
                    @Override
                    protected void onError(Exception e) {
                        failed.complete(e);
                    }
                }.run();
                JResponseError e = (JResponseError) failed.get(20, TimeUnit.SECONDS);
                assertEquals(path.equals("/proxy") ? 502 : 500001, e.getCode());
                assertEquals(path.equals("/proxy") ? "Bad Gateway" : "Try later", e.getMessage());
            }
        } finally {
            http.stop(0);
        }
    }
}
