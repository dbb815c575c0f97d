/*
 * Stand-in for microsoft.aspnet.signalr.client.hubs.HubConnection of the old SignalR Java client
 * (not served): the called members, handing on to com.github.signalr4j.client.hubs.HubConnection
 * of the served fork com.github.signalr4j:signalr4j.
 */
package microsoft.aspnet.signalr.client.hubs;

import java.util.Map;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;

public class HubConnection {

    private final com.github.signalr4j.client.hubs.HubConnection connection;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, final Logger logger) {
        connection = new com.github.signalr4j.client.hubs.HubConnection(url, queryString, useDefaultUrl,
                (message, level) -> logger.log(message, LogLevel.valueOf(level.name())));
    }

    public HubProxy createHubProxy(String hubName) {
        return new HubProxy(connection.createHubProxy(hubName));
    }

    /**
     * The headers sent with every request of the connection; callers add to it.
     */
    public Map<String, String> getHeaders() {
        return connection.getHeaders();
    }

    public ConnectionState getState() {
        return ConnectionState.valueOf(connection.getState().name());
    }

    public void stateChanged(final StateChangedCallback callback) {
        connection.stateChanged((oldState, newState) -> callback.stateChanged(
                ConnectionState.valueOf(oldState.name()), ConnectionState.valueOf(newState.name())));
    }

    /** Connects over long polling: the fork drops the connection when a WebSocket is refused. */
    public void start() {
        connection.start(new com.github.signalr4j.client.transport.LongPollingTransport(connection.getLogger()));
    }

    public void stop() {
        connection.stop();
    }
}
