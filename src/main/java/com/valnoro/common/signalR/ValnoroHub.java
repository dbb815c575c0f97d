/*
 * Base for hub wrappers. The constructor creates the HubProxy for hubName on the given connection,
 * and subclasses subscribe to it and keep their own listeners. SignalRManager finds hubs by
 * getHubName() and clears their listeners when stopping.
 */
package com.valnoro.common.signalR;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

public abstract class ValnoroHub {

    private String hubName;

    protected HubProxy hubProxy;

    public HubProxy getHubProxy() {
        return hubProxy;
    }

    public String getHubName() {
        return hubName;
    }

    public ValnoroHub(HubConnection connection, String hubName){
        this.hubName = hubName;
        hubProxy = connection.createHubProxy(hubName);
    }

    public abstract void registerHubListener(Object listener);

    public abstract void unregisterHubListener(Object listener);

    abstract void clearHubListeners();

}
