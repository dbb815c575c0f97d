/*
 * Stand-in for microsoft.aspnet.signalr.client.hubs.HubProxy of the old SignalR Java client
 * (not served): the called member, handing on to com.github.signalr4j.client.hubs.HubProxy of the
 * served fork com.github.signalr4j:signalr4j.
 */
package microsoft.aspnet.signalr.client.hubs;

public class HubProxy {

    private final com.github.signalr4j.client.hubs.HubProxy proxy;

    HubProxy(com.github.signalr4j.client.hubs.HubProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Subscribes each public method of the handler to the hub event of the same name: a call of
     * that event from the hub invokes the method with its arguments converted (by Gson) to the
     * method's parameter types.
     */
    public void subscribe(Object handler) {
        proxy.subscribe(handler);
    }
}
