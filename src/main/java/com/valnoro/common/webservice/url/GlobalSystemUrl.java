/*
 * Describes the global system server to the shared URL builder in ServerUrl, with a fallback host
 * taken from a string resource and API paths that carry no version.
 */
package com.valnoro.common.webservice.url;

import android.content.Context;

import com.valnoro.common.R;

/**
 * Host of the global system server. Its API URLs carry no version segment.
 */
public class GlobalSystemUrl extends ServerUrl {

    private static GlobalSystemUrl instance;

    public static GlobalSystemUrl getInstance() {
        if (instance == null) {
            instance = new GlobalSystemUrl();
        }
        return instance;
    }

    @Override
    public String getIdentityName(Context context) {
        return context.getString(R.string.global_system_host_name);
    }

    @Override
    public String getDefaultHostName(Context context) {

        // getHostName uses this only when nothing is stored under global_api_url.
        return context.getString(R.string.global_host);
    }

    @Override
    String getAPIVersion() {
        // An empty version makes getApiUrl skip the version segment, so a resource "x" gives
        // "/api/x" instead of "/api/v1/x".
        return "";
    }

    @Override
    public String getHostConfiguredKey() {
        return "global_api_configured";
    }

    @Override
    public String getHostNameConfigKey() {
        return "global_api_url";
    }
}
