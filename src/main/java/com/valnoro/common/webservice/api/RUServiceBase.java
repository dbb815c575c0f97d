package com.valnoro.common.webservice.api;

import android.content.Context;
import android.location.Location;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.login.AccessToken;
import com.valnoro.common.utility.CurrentLocation;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.url.ServerUrl;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The request used by every service class. It adds the DeviceId and ClientApp headers to every
 * request, and its onResponseReceived is the base check that turns an error envelope into a
 * JResponseError.
 */
public class RUServiceBase extends ServiceBase {

    private static final String TAG = "ash_api";

    /**
     * GET sends query in the url; POST, PUT and MULTIPART send body.
     */
    public RUServiceBase(ApplicationContext appContext, ServerUrl serverUrl, int apiRes,
                         JSONObject query, JSONObject body, HashMap<String, String> headers,
                         ServerReuqestMethod method) {
        super(appContext, serverUrl.getUrl(appContext.getContext(), apiRes, query), body,
                withClientHeaders(appContext.getContext(), headers), method);
    }

    /**
     * For a url already built. GET puts params in the query.
     */
    public RUServiceBase(ApplicationContext appContext, String url, JSONObject params,
                         HashMap<String, String> headers, ServerReuqestMethod method) {
        super(appContext,
                method == ServerReuqestMethod.GET ? ServerUrl.addQueryToUrl(url, params) : url,
                method == ServerReuqestMethod.GET ? null : params,
                withClientHeaders(appContext.getContext(), headers), method);
    }

    private static HashMap<String, String> withClientHeaders(Context context, HashMap<String, String> headers) {
        HashMap<String, String> all = headers == null ? new HashMap<String, String>() : headers;
        all.putAll(getDeviceIDHeader(context));
        all.put("ClientApp", StaticContext.getClientAppVersion(context));
        return all;
    }

    /**
     * A new map holding Authorization ("type id", type Bearer when empty) when a token is stored;
     * empty otherwise.
     */
    public static HashMap<String, String> getAccessTokenHeader(Context context) {
        HashMap<String, String> header = new HashMap<>();
        TryGetObject<AccessToken> token = StaticContext.tryGetAccessToken(context);
        if (token.success() && token.getObject().id != null && !token.getObject().id.isEmpty()) {
            String type = token.getObject().type;
            header.put("Authorization", (type == null || type.isEmpty() ? "Bearer" : type) + " " + token.getObject().id);
        }
        return header;
    }

    /**
     * A new map holding DeviceId, the per-install id.
     */
    public static HashMap<String, String> getDeviceIDHeader(Context context) {
        HashMap<String, String> header = new HashMap<>();
        header.put("DeviceId", StaticContext.getUUID(context));
        return header;
    }

    /**
     * Whether a fix may stamp a request: it has coordinates (not both 0) and is no older than
     * twice the location timeout.
     */
    public static boolean isValidLocation(Location location) {
        if (location == null) return false;
        if (location.getLatitude() == 0 && location.getLongitude() == 0) return false;
        long age = System.currentTimeMillis() - location.getTime();
        return age <= 2L * CurrentLocation.getPreferencesDefaultTimeout(ApplicationManager.getInstacne());
    }

    /**
     * Base check: a reply object carrying both "code" and "message" is an error. Returns false.
     */
    @Override
    protected boolean onResponseReceived(String successResponse, JSONObject resJson) throws JResponseError {
        if (resJson != null && resJson.has("code") && resJson.has("message")) {
            HashMap<String, String> error = new HashMap<>();
            error.put("code", resJson.optString("code"));
            error.put("type", resJson.optString("type"));
            error.put("message", resJson.optString("message"));
            throw new JResponseError(error);
        }
        return false;
    }

    @Override
    protected void onError(Exception exception) {
        Log.e(TAG, exception.getMessage() + " At " + requestUrl);
    }

    @Override
    protected void onForceLogout(Exception e) {
        Log.i(TAG, "Force logout: " + e.getMessage() + " At " + requestUrl);
    }
}
