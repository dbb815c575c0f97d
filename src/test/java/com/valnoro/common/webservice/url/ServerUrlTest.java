package com.valnoro.common.webservice.url;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valnoro.common.R;
import com.valnoro.common.preferences.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerUrlTest {

    @Test
    public void adminHostAndProtocolBuildTheTaskSystemUrl() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        new Preferences(ctx).set(TaskSystemUrl.getInstance().getHostNameConfigKey(), "127.0.0.1:8080").set("api_protocol", "http").commit();
        JSONObject query = new JSONObject().put("id", new JSONArray().put("a b").put("2"));
        assertEquals("http://127.0.0.1:8080/api/v1/auth/login?id=a+b&id=2",
                TaskSystemUrl.getInstance().getUrl(ctx, R.string.login_api, query));
    }
}
