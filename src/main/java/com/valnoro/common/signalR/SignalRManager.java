/*
 * Keeps one process-wide SignalR hub connection. connectWithHub stops any earlier connection and
 * builds a new HubConnection whose state changes are passed on to the registered listeners. It
 * then instantiates each requested hub class by reflection and starts the connection with
 * access-token and device-id headers. A Disconnected state schedules a retry ten seconds later
 * unless forceStop is set; stop() and connectWithHub set that flag so their own shutdowns trigger
 * no retry. Callers look hubs up by name through getHub.
 */
package com.valnoro.common.signalR;

import android.content.Context;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.ServerUrl;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

public class SignalRManager {

    public static final String TAG = "ash_signalr";

    /**
     * Process-wide instance; getInstance(true) replaces it and reset() clears it.
     */
    private static SignalRManager sharedInstance;

    private HubConnection connection;

    private final List<ValnoroHub> hubs = new ArrayList<>();

    private final List<SignalRManagerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * While true, a Disconnected event schedules no retry and establishConnection() does not start
     * anything. It is set during stops and while connectWithHub rebuilds, and cleared just before
     * the new connection starts.
     */
    private boolean forceStop;

    public static SignalRManager getInstance() {
        return getInstance(false);
    }

    /**
     * getInstance(true) does not stop the earlier instance, whereas reset() stops it before
     * dropping it.
     */
    public static SignalRManager getInstance(boolean forceInit) {

        if (forceInit || sharedInstance == null) {
            sharedInstance = new SignalRManager();
        }

        return sharedInstance;
    }

    public static void reset() {
        if (sharedInstance != null) {
            sharedInstance.stop();
            sharedInstance = null;
        }
    }

    /**
     * Reads the field once into a local, so a concurrent reset() cannot null it between the check
     * and the call.
     */
    public static boolean isConnectionAlive() {
        SignalRManager instance = sharedInstance;

        return instance != null && instance.isConnectionExist();
    }

    /**
     * Each call replaces every connection listener with the given one and rebuilds the hub list.
     * Hub classes need a public constructor taking a HubConnection; any other class is logged and
     * left out.
     */
    public synchronized void connectWithHub(Context context, ServerUrl serverUrl, SignalRManagerListener listener, Class... hubClasses) {

        try {

            // An earlier connection is stopped first, with no reconnect scheduled for it.
            forceStop = true;
            tryStopConnection();

            connection = new HubConnection(
                    serverUrl.getUrl(context), "",
                    true, new Logger() {
                @Override
                public void log(String message, LogLevel level) {
                }
            });

            // Listeners are walked through a copy-on-write list, so one of them can unregister
            // during notification without disturbing the loop.
            connection.stateChanged(new StateChangedCallback() {
                @Override
                public void stateChanged(ConnectionState oldState, ConnectionState newState) {

                    switch (newState){

                        case Connected:
                            for (SignalRManagerListener listener:listeners)
                                listener.connected();
                            Log.i(TAG, "Signal R Connected !!!! ");
                            break;
                        case Reconnecting:
                            for (SignalRManagerListener listener:listeners)
                                listener.reconnecting();
                            Log.e(TAG, "Signal R Reconnecting !!!! ");
                            break;
                        case Connecting:
                            for (SignalRManagerListener listener:listeners)
                                listener.connecting();
                            Log.i(TAG, "Signal R Connecting !!!! ");
                            break;
                        case Disconnected:
                            for (SignalRManagerListener listener:listeners)
                                listener.disconnected();
                            Log.e(TAG, "Signal R Disconnected !!!! ");
                            // Disconnected is the one state that leads to a retry, and
                            // reconnectRequest itself checks forceStop before scheduling anything.
                            reconnectRequest();
                            break;
                    }
                }
            });

            hubs.clear();

            for (Class c : hubClasses) {

                ValnoroHub proxy = createHubProxy(connection, c);

                Log.d(TAG, "Created Hub Proxy: " + proxy);

                if (proxy != null) {
                    hubs.add(proxy);
                }
            }

            removeConnectionListener();

            if (listener != null)
                registerForConnectionListener(listener);

            // Cleared only after the hubs and listeners are in place, so establishConnection below
            // sees a live connection and starts it.
            forceStop = false;

            establishConnection();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At connectWithHub(...) of SignalRManager class");
        }
    }

    /**
     * Joins the access-token and device-id headers as name=value pairs with URL-encoded values.
     * For example, {a: "x y", b: "1"} gives "a=x+y&b=1", in HashMap iteration order; an empty map
     * gives "".
     */
    private String getQueryString() {
        StringBuilder paramsBuilder = new StringBuilder();

        HashMap<String, String> headers = RUServiceBase.getAccessTokenHeader(ApplicationManager.getInstacne().getApplicationContext());
        headers.putAll(RUServiceBase.getDeviceIDHeader(ApplicationManager.getInstacne().getApplicationContext()));
        for (String paramName : headers.keySet()) {
            try {
                paramsBuilder.append("&" + paramName + "=" + URLEncoder.encode(headers.get(paramName), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + " At getQueryString() of SignalRManager");
            }
        }

        // Drops the leading '&' that begins every appended pair.
        return paramsBuilder.length() > 0 ? paramsBuilder.substring(1) : paramsBuilder.toString();
    }

    private ValnoroHub createHubProxy(HubConnection connection, Class hubClass) {

        try {

            Constructor<ValnoroHub> constructor = hubClass.getConstructor(HubConnection.class);

            return constructor.newInstance(connection);

        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " createHubProxy(...) of SignalRManager");
        }

        return null;
    }

    /**
     * Called from connectWithHub and from the retry timer's thread. Headers are added again before
     * each start, so current token values overwrite earlier ones under the same names.
     */
    private synchronized void establishConnection() {


        boolean isExist = isConnectionExist();

        Log.i(TAG, "SignalR Requesting for Establishing the Connection with status:" + isExist);
        if (isExist) {
            Context context = ApplicationManager.getInstacne().getApplicationContext();
            connection.getHeaders().putAll(RUServiceBase.getAccessTokenHeader(context));
            connection.getHeaders().putAll(RUServiceBase.getDeviceIDHeader(context));
            connection.start();
        }

    }

    private void reconnectRequest() {

        if (!forceStop) {
            Log.e(TAG, "Signal R Register for reconnect !!!! ");
            // A new Timer is made for each retry; the task cancels it, so the timer's thread ends
            // after the single delayed attempt.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    establishConnection();
                }
            }, 10000L);
        }
    }

    /**
     * False both before any connection exists and after a stop, because stopping nulls the
     * connection and leaves forceStop true.
     */
    public boolean isConnectionExist() {
        return connection != null && !forceStop;
    }

    /**
     * Falls back to Disconnected when no connection object exists, for example after stop() or
     * before connectWithHub.
     */
    public ConnectionState getConnectionState() {
        if (connection == null)
            return ConnectionState.Disconnected;
        else
            return connection.getState();
    }

    /**
     * Does nothing when already stopped. Otherwise it sets forceStop first, so any Disconnected
     * event the stop causes schedules no retry, then clears every hub's listeners and stops the
     * connection.
     */
    public synchronized void stop() {

        boolean hasConnection = isConnectionExist();

        Log.e(TAG, "Force Stop Called with connection status => " + hasConnection);

        if (hasConnection) {

            forceStop = true;

            for (ValnoroHub hub : hubs) {
                hub.clearHubListeners();
            }
            tryStopConnection();

        }

    }

    private void tryStopConnection() {

        try {
            if (connection != null) {
                connection.stop();
                // Nulled only after stop() returns; if stop throws, the old reference is kept and
                // the error is logged.
                connection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At tryStopOperation() of SignalRManager");
        }
    }

    public void registerForConnectionListener(SignalRManagerListener listener) {
        listeners.add(listener);
    }

    public void removeConnectionListener(SignalRManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Removes every listener at once; connectWithHub calls this before registering its own
     * listener.
     */
    public void removeConnectionListener() {
        listeners.clear();
    }

    public interface SignalRManagerListener {

        void connected();

        void connecting();

        void disconnected();

        void reconnecting();
    }

    /**
     * Linear search that returns the first hub whose name equals hubName, or null when none
     * matches; for example, getHub(UpdatesHub.HUB_NAME) after connecting with UpdatesHub.class.
     */
    public synchronized ValnoroHub getHub(String hubName) {

        ValnoroHub target = null;

        for (ValnoroHub hub : hubs) {
            if (hub.getHubName().equals(hubName)) {
                target = hub;
                break;
            }
        }

        return target;
    }
}
