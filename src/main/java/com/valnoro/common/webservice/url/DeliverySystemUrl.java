/*
 * Supplies the delivery system server's settings to the shared URL builder in ServerUrl: its
 * display name from resources, a fixed fallback host, and the preference keys for the configured
 * host and its configured flag.
 */
package com.valnoro.common.webservice.url;

import android.content.Context;

import com.valnoro.common.R;

/**
 * Host of the delivery system server.
 */
@Deprecated
public class DeliverySystemUrl extends ServerUrl {

    private static DeliverySystemUrl instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static DeliverySystemUrl getInstance() {
        if (instance == null) {
            instance = new DeliverySystemUrl();
        }
        return instance;
    }

    @Override
    public String getIdentityName(Context context) {
        return context.getString(R.string.delivery_system_host_name);
    }

    @Override
    public String getDefaultHostName(Context context) {
        // getHostName falls back to this only when nothing is stored under api_url.
        return "api.company.example";
    }

    @Override
    public String getHostConfiguredKey() {
        return "api_configured";
    }

    @Override
    public String getHostNameConfigKey() {
        return "api_url";
    }
}
