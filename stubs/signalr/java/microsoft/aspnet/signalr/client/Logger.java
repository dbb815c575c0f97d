/*
 * Stand-in for microsoft.aspnet.signalr.client.Logger of the old SignalR Java client
 * (not served); the served fork com.github.signalr4j logs through its own Logger, which
 * HubConnection hands on to this one.
 */
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
