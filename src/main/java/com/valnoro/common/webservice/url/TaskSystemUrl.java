/*
 * Describes the task system server to the shared URL builder in ServerUrl, with a fallback host
 * offered only while the host is not marked configured.
 */
package com.valnoro.common.webservice.url;

import android.content.Context;

import com.valnoro.common.R;

/**
 * Host of the task system server.
 */
public class TaskSystemUrl extends ServerUrl{

    private static TaskSystemUrl instance;

    public static TaskSystemUrl getInstance() {
        if (instance == null) {
            instance = new TaskSystemUrl();
        }
        return instance;
    }

    @Override
    public String getIdentityName(Context context) {
        return context.getString(R.string.task_system_host_name);
    }

    @Override
    public String getDefaultHostName(Context context) {
        // Once ts_api_configured is true, the fallback is empty, so if ts_api_url is also empty,
        // getHostName returns "" and the base URL is only the protocol followed by "://".
        if (isHostConfigured(context)) {
            return "";
        }
        return context.getString(com.valnoro.common.R.string.default_tasksys_host);
    }

    @Override
    public String getHostConfiguredKey() {
        return "ts_api_configured";
    }

    @Override
    public String getHostNameConfigKey() {
        return "ts_api_url";
    }
}
