package com.valnoro.common.webservice.url;

import android.content.Context;
import android.content.res.Resources;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.preferences.Preferences;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class should be used by every Server when sending requests. To get URL to endpoint request should be sent to, the certain object of this class needs to be called with its parameters.
 */
public abstract class ServerUrl {

    /**
     * Whether the host has been configured.
     */
    public boolean hostConfigured;

    /**
     * The URL that is requested at the time.
     */
    public String requestedUrl;

    /**
     * This is the basic method used to get the URL used to send requests to the Server with.
     * <p>
     * This method should be used when based URL of the request sent to Server is enough to do the job.
     *
     * @param context The context used to get the base URL
     * @return String URL address that is needed to send request
     */
    public String getUrl(Context context) {
        return getBaseUrl(context);
    }


    /**
     * Returns the base URL with the given parameters appended as query.
     *
     * @param context The context used to get the base URL
     * @param params  JSONObject containing parameters that are appended to the URL
     * @return String URL address that is needed to send request
     */
    public String getUrl(Context context, JSONObject params) {
        // The query goes straight onto the base URL, with no "/api" path in between.
        return addQueryToUrl(getBaseUrl(context), params);
    }

    /**
     * Used to send certain request to the Server
     *
     * @param context  the context used to get domain URL and other necessary parameters
     * @param resource int that represents the certain resource from Strings.xml resource file that tells which resource needs to be called at the request
     * @return String URL address of certain resource is needed to send request
     */
    public String getUrl(Context context, int resource) {
        return getCompleteApiUrl(context, resource, ApiServiceBase.ServerUrlAction.None, null);
    }

    /**
     * Used to send certain request to the Server
     *
     * @param context  the context used to get domain URL and other necessary parameters
     * @param resource int that represents the certain resource from Strings.xml resource file that tells which resource needs to be called at the request
     * @param params   JSONObject containing parameters that needs to be sent at the request
     * @return String URL address of certain resource is needed to send request
     */
    public String getUrl(Context context, int resource, JSONObject params) {
        return getCompleteApiUrl(context, resource, ApiServiceBase.ServerUrlAction.None, params);
    }

    /**
     * The name is used as it is, after "/api/<version>". A null or blank name leaves the path at
     * "/api/<version>".
     */
    public String getUrl(Context context, String resourceName, JSONObject params) {
        return getCompleteApiUrl(context, resourceName, ApiServiceBase.ServerUrlAction.None, params);
    }

    /**
     * Method used to get the Host user configured i.e. hostName stored in SharedPreference if he has
     * configured the system otherwise the default value of hostName will be returned.
     *
     * @param context The context used to get domain URL and other necessary parameters
     * @return the host name string
     */
    public String getHostName(Context context) {
        return getHostName(context, true);
    }

    /**
     * Reads the stored host under this subclass's key. An empty stored value falls back to the
     * default only when returnDefault is true. Otherwise the empty string is returned, which lets
     * callers tell a stored host from none.
     */
    public String getHostName(Context context, boolean returnDefault) {
        Preferences preferences = new Preferences(context);
        String hostName = preferences.get(getHostNameConfigKey());
        if (hostName.length() == 0 && returnDefault) {
            return getDefaultHostName(context);
        }
        return hostName;
    }

    public abstract String getIdentityName(Context context);

    public abstract String getDefaultHostName(Context context);

    /**
     * Each subclass needs its own keys. Two hosts that share a key would read and overwrite each
     * other's stored host.
     */
    public abstract String getHostConfiguredKey();

    public abstract String getHostNameConfigKey();


    /**
     * Method used to append any parameters needed to send along with the request that are considered in key-value format.
     * <p>
     * This method will append parameter to the URL appropriately either with '?' or '&' according to the current situation URL is in.
     *
     * @param url        String URL address the URL key-value pairs will be appended to
     * @param parameters JSONObject containing parameters that needs to be sent at the request
     * @return String appended URL address
     */
    public static String addQueryToUrl(String url, JSONObject parameters) {
        // Null or empty parameters return url unchanged. An array value repeats its key once per
        // element, so {"id":[1,2]} gives "?id=1&id=2".
        if (parameters != null && parameters.length() > 0) {
            Iterator<String> keys = parameters.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (parameters.opt(key) instanceof JSONArray) {
                    JSONArray mArray = parameters.optJSONArray(key);
                    for (int i = 0; i < mArray.length(); i++) {
                        url = encodeQuery(url, key, mArray.optString(i));
                    }
                } else {
                    String value = AJSONObject.optString(parameters, key);
                    url = encodeQuery(url, key, value);
                }
            }
        }
        return url;
    }

    /**
     * Only the value is URL-encoded, and the key is appended raw. UTF-8 is required on every Java
     * platform, so the catch is not expected to run. If it does, the pair is dropped and url is
     * returned as it was.
     */
    private static String encodeQuery(String url, String key, String value) {
        try {
            String query = key + "=" + URLEncoder.encode(value, "UTF-8");
            // Any '?' already in url switches the separator to '&', so a query that is already
            // there is extended rather than replaced.
            url += url.contains("?") ? "&" + query : "?" + query;
        } catch (UnsupportedEncodingException e) {
            Log.e("ash_api", e.getMessage() + " At encodeQuery(...) of ServerUrl");
            e.printStackTrace();

        }
        return url;
    }

    /**
     * Method to check weather Host is configured or not, as stored in preferences.
     *
     * @param context The context used to check preference
     * @return boolean value of the configured status
     */
    boolean isHostConfigured(Context context) {
        // Package-private so that subclasses can check the flag. TaskSystemUrl uses it to suppress
        // its default host.
        Preferences preferences = new Preferences(context);
        return preferences.getBoolean(getHostConfiguredKey());
    }

    /**
     * Checks weather the requested URL is the default host.
     *
     * @return boolean depending on the requested url
     */
    public boolean isRequestedDefaultHost(Context context) {

        // requestedUrl must be assigned before this is called, or the comparison throws
        // NullPointerException.
        return this.requestedUrl.equals(getDefaultHostName(context));
    }

    /**
     * Checks weather domain URL stored at SharedPreference is default or user configured one.
     *
     * @return boolean depending on the domain url
     */
    public boolean isDefaultHost(Context context) {
        // This is also true when nothing is stored, because getHostName then returns the default
        // itself.
        return getHostName(context).equals(getDefaultHostName(context));
    }


    /**
     * @param context Used to get Domain Hostname
     * @param api     The string resource of the API to which request will be sent
     * @param action  A URL query type of the request
     * @param params  JSONObject describing parameters needed to be appended to
     *                the complete URL which also includes the resources hit
     * @return String URL address of certain resource is needed to send request
     */
    private String getCompleteApiUrl(Context context, int api, ApiServiceBase.ServerUrlAction action, JSONObject params) {
        // A missing string resource resolves to "", so the URL then ends at "/api/<version>".
        return this.getCompleteApiUrl(context, getResource(context, api), action, params);
    }

    /**
     * @param context         Used to get Domain Hostname
     * @param apiResource     The resource to which request will be sent
     * @param serverUrlAction A URL query type of the request
     * @param queryParams     JSONObject describing parameters needed to be appended to the complete URL
     * @return String URL address of certain resource is needed to send request
     */
    private String getCompleteApiUrl(Context context, String apiResource, ApiServiceBase.ServerUrlAction serverUrlAction, JSONObject queryParams) {
        String completeApiUrl = getBaseUrl(context) + getApiUrl(context, apiResource);
        String completeQueryUrl = serverUrlAction != ApiServiceBase.ServerUrlAction.None ?
                completeApiUrl + "/" + serverUrlAction.toString() :
                completeApiUrl;

        return addQueryToUrl(completeQueryUrl, queryParams);
    }


    /**
     * Used to get base URL which is the protocol plus the domain name used at HTTP Requests
     *
     * @param context the context used to get domain URL and other necessary parameters
     * @return String URL address used at all HTTP Requests
     */
    private String getBaseUrl(Context context) {
        // The protocol is read from preferences on every call, so a change applies to the next URL
        // that is built.
        return ApiServicePreferences.getProtocol(context) + "://" + getHostName(context);
    }

    /**
     * @param context   Used to get Domain Hostname
     * @param apiType   String that tells which API is going to be called
     * @return String URL address of certain resource is needed to send request
     */
    private String getApiUrl(Context context, String apiType) {
        // Version "v1" and type "tasks" give "/api/v1/tasks". An empty version with a blank type
        // gives just "/api". A whitespace-only type is skipped, but a non-blank type is appended
        // untrimmed.
        StringBuilder apiQuery = new StringBuilder("/api");
        if ((getAPIVersion() != null) && (!getAPIVersion().isEmpty())) {
            apiQuery.append("/");
            apiQuery.append(getAPIVersion());
        }

        if ((apiType != null) && (!apiType.trim().isEmpty())) {
            apiQuery.append("/");
            apiQuery.append(apiType);
        }
        return apiQuery.toString();
    }

    /**
     * @param context   Used to get resource string
     * @param apiType   int that represents resource string from res directory 'string.xml'
     * @return String URL address of certain resource is needed to send request
     */
    private String getResource(Context context, int apiType) {
        // A missing resource is logged and replaced by "", so URL building still goes on instead
        // of throwing.
        String queryRes = null;
        try {
            queryRes = context.getResources().getString(apiType);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " At getApiUrlResource(...) of ServerlUrl");
            queryRes = "";
        }
        return queryRes;
    }

    /**
     * The default version segment. It is package-private so that subclasses in this package can
     * override it, as GlobalSystemUrl does with "" to drop the segment.
     */
    String getAPIVersion() {
        return "v1";
    }


}
