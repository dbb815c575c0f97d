/*
 * Stand-in for microsoft.aspnet.signalr.client.LogLevel of the old SignalR Java client
 * (not served); mirrors com.github.signalr4j.client.LogLevel of the served fork.
 */
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information,
    Verbose
}
