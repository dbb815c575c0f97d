package com.valnoro.common.model;

import android.content.Context;

import java.util.HashMap;

/**
 * Error raised by the web layer and the model parsers. A server error body carries the keys
 * "code", "type" and "message"; the message is shown to the user as it is.
 */
public class JResponseError extends Exception {

    /**
     * Code of the client-side "no connection" error.
     */
    private static final int NET_CONNECTION_ERROR_CODE = 808;

    /**
     * Parsed "code" of the error body; 0 when absent or not numeric.
     */
    private int code;

    public JResponseError(String message) {
        super(message);
    }

    public JResponseError(HashMap<String, String> error) {
        super(error.get("message"));
        try {
            this.code = Integer.parseInt(error.get("code"));
        } catch (NumberFormatException e) {
            this.code = 0;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * The error reported when a request is not sent for lack of network connection.
     */
    public static JResponseError getNetConnectionError(Context context) {
        JResponseError error = new JResponseError("No internet connection");
        error.code = NET_CONNECTION_ERROR_CODE;
        return error;
    }
}
