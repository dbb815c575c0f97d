package com.valnoro.common.utility;

import com.valnoro.common.webservice.api.SlackServices;

/**
 * Static logging wrapper over android.util.Log. Calls without a tag log under DEFAULT_TAG. A null
 * message is logged as "null".
 */
public class Log {

    private static final String DEFAULT_TAG = "valnoro";

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs the error and, when report is true, also sends it as an error report (SlackServices).
     */
    public static void e(String tag, String message, boolean report) {
        e(tag, message);
        if (report) {
            SlackServices.log(tag + ": " + message);
        }
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }
}
