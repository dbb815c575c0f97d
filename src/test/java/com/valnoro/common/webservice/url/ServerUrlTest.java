package com.valnoro.common.webservice.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valnoro.common.R;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.preferences.ApiServicePreferences.ServerUrlCertificateAuthority;
import com.valnoro.common.webservice.preferences.ApiServicePreferences.ServerUrlProtocol;
import com.valnoro.common.webservice.preferences.ApiServicePreferences.TSHostType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerUrlTest {

    @Test
    public void adminHostAndProtocolBuildTheTaskSystemUrl() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TaskSystemUrl ts = TaskSystemUrl.getInstance();
        GlobalSystemUrl global = GlobalSystemUrl.getInstance();
        // A fresh install: https and the built-in hosts; the global host has no version segment.
        assertEquals("https://tasks.company.example/api/v1/auth/login", ts.getUrl(ctx, R.string.login_api));
        assertEquals("https://global.company.example/api/enterprises/deployments?domainName=acme",
                global.getUrl(ctx, R.string.get_deployments_api, new JSONObject().put("domainName", "acme")));

        // A release build refuses http for a default host and stores nothing.
        global.requestedUrl = "global.company.example";
        assertThrows(IllegalArgumentException.class, () -> ApiServicePreferences.savePreferences(ctx, TSHostType.DEFAULT,
                ServerUrlProtocol.http, ServerUrlCertificateAuthority.CertifiedAuthority, List.of(global), 30));
        assertEquals(ServerUrlProtocol.https, ApiServicePreferences.getProtocol(ctx));

        // The admin dialog stores http and an own global host; the deployment lookup then stores the
        // task-system host, keeping the protocol.
        global.requestedUrl = "127.0.0.1:9";
        global.hostConfigured = true;
        ApiServicePreferences.savePreferences(ctx, TSHostType.DEFAULT, ServerUrlProtocol.http,
                ServerUrlCertificateAuthority.CertifiedAuthority, List.of(global), 30);
        TaskSystemUrl deployment = new TaskSystemUrl();
        deployment.requestedUrl = "127.0.0.1:8080";
        deployment.hostConfigured = true;
        ApiServicePreferences.savePreferences(ctx, deployment);
        JSONObject query = new JSONObject().put("id", new JSONArray().put("a b").put("2"));
        assertEquals("http://127.0.0.1:8080/api/v1/auth/login?id=a+b&id=2", ts.getUrl(ctx, R.string.login_api, query));
        assertEquals("http://127.0.0.1:9/api/enterprises/deployments", global.getUrl(ctx, R.string.get_deployments_api));
    }
}
