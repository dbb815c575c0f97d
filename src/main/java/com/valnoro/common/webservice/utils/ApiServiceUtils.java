package com.valnoro.common.webservice.utils;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Utility class used at every Server Communication related activity.
 */
public class ApiServiceUtils {

    /**
     * Logs every token until END_DOCUMENT and consumes the reader, so the same reader cannot be
     * parsed afterwards. Numbers are read as strings and wrapped in BigDecimal, so large or
     * precise values print without double rounding. An IOException prints its stack trace and ends
     * the loop.
     */
    public static void streamPrinter(JsonReader reader) {
        while (true) {
            try {
                JsonToken nextToken = reader.peek();
                switch (nextToken) {
                    case BEGIN_ARRAY:
                        Log.d("ash", "Begin Array");
                        reader.beginArray();
                        break;
                    case END_ARRAY:
                        reader.endArray();
                        Log.d("ash", "End Array");
                        break;
                    case BEGIN_OBJECT:
                        Log.d("ash", "Begin Object");
                        reader.beginObject();
                        break;
                    case END_OBJECT:
                        Log.d("ash", "End Object");
                        reader.endObject();
                        break;
                    case NAME:
                        String name = reader.nextName();
                        Log.d("ash", "Name: " + name);
                        break;
                    case STRING:
                        String string = reader.nextString();
                        Log.d("ash", "String: " + string);
                        break;
                    case NUMBER:
                        String s = reader.nextString();
                        BigDecimal v = new BigDecimal(s);
                        Log.d("ash", "Number: " + v);
                        break;
                    case BOOLEAN:
                        boolean b = reader.nextBoolean();
                        Log.d("ash", "Boolean: " + b);
                        break;
                    case NULL:
                        reader.nextNull();
                        Log.d("ash", "Null Value");
                        break;
                    case END_DOCUMENT:
                        Log.d("ash", "End Document");
                        return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Static method used to make sure there is network connected or not.
     * If network is connected, then this function will call runnable parameter with a new thread and return true otherwise it returns false.
     *
     * @param context  used to get SystemService
     * @param runnable that represents the API service to run on a new thread
     * @param runOnUI  passed on to the network connectivity check
     * @return boolean value of network is connected or not.
     */
    private static boolean callService(Context context, Runnable runnable, boolean runOnUI) {
        // Returns false without starting anything when there is no network. Otherwise the runnable
        // runs on a new plain thread, and any UI work inside it has to be posted back to the main
        // thread.
        if (Utils.isNetworkConnected(context, runOnUI)) {

            new Thread(runnable).start();
            return true;
        }
        return false;
    }


    /**
     * Static method used call API service as it is always sure that it won't be called on Main Thread.
     * <p>
     * This method will call a runnable as a new thread which represents the API service needs to call along with a error listener its called with.
     *
     * @param context  used to get Strings from Resources directory
     * @param runnable that represents the API service to run on a new thread
     * @param listener error listener used to notify the caller with
     */
    public static void callService(Context context, Runnable runnable, ApiServiceUtilsListener listener) {
        // Exactly one callback fires: processingRequest once the thread has started, or failure
        // with the net-connection error. A null listener gets neither. runOnUI is always false on
        // this path.
        boolean serviceCalled = callService(context, runnable, false);
        if (serviceCalled) {
            if (listener != null) {
                listener.processingRequest();
            }
        } else {
            if (listener != null) {
                listener.failure(JResponseError.getNetConnectionError(context));
            }
        }

    }

    /**
     * An interface which is used to notify the caller of callService(...) about the request state.
     */
    public interface ApiServiceUtilsListener {
        /**
         * Called when the request could not be started for lack of network connection.
         */
        void failure(JResponseError responseError);

        /**
         * Called on the caller's thread right after the worker starts, so it may run at the same
         * time as the request itself.
         */
        void processingRequest();
    }


}
