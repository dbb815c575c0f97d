/*
 * Stand-in for microsoft.aspnet.signalr.client.ConnectionState of the old SignalR Java client
 * (not served); mirrors com.github.signalr4j.client.ConnectionState of the served fork.
 */
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
