/*
 * Stand-in for microsoft.aspnet.signalr.client.StateChangedCallback of the old SignalR Java client
 * (not served); HubConnection hands the served fork's state changes on to it.
 */
package microsoft.aspnet.signalr.client;

public interface StateChangedCallback {
    void stateChanged(ConnectionState oldState, ConnectionState newState);
}
