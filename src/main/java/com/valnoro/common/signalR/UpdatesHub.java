/*
 * Receives update and delete calls from the server's updatesHub and parses each JSON-array payload
 * into SignalRUpdate objects. The resulting list goes to every registered
 * HubListeners.UpdatesHubListeners. The subscription is made once in the constructor, on the proxy
 * that ValnoroHub created. The listener list is guarded by its own lock and copied before each
 * dispatch, so the callbacks run outside the lock.
 */
package com.valnoro.common.signalR;

import com.google.gson.JsonPrimitive;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.hubs.HubConnection;

import org.json.JSONArray;
import org.json.JSONException;

public class UpdatesHub extends ValnoroHub {

    public static final String HUB_NAME = "updatesHub";

    private ArrayList<HubListeners.UpdatesHubListeners> listeners = new ArrayList<>();

    /**
     * Handler shape for hubProxy.subscribe: server calls named update and delete reach these
     * methods, each with a JsonPrimitive whose string holds a JSON array.
     */
    private interface UpdatesHubListener {
        void update(JsonPrimitive messages);
        void delete(JsonPrimitive messages);
    }

    public UpdatesHub(HubConnection connection) {
        super(connection, HUB_NAME);

        subscribeEvents();

    }

    private void subscribeEvents(){
        hubProxy.subscribe(new UpdatesHubListener() {
            @Override
            public void update(JsonPrimitive messages) {
                if (ApplicationManager.getInstacne().isDebug())
                    Log.d(SignalRManager.TAG,"Update Messages: "+messages.getAsString());
                // Parsed once, and the same list instance goes to every listener, so a change one
                // listener makes to it is seen by the rest.
                List<SignalRUpdate> updateContents = getContentList(messages);
                for (HubListeners.UpdatesHubListeners listener : snapshotListeners()) {
                    listener.update(updateContents);
                }
            }

            @Override
            public void delete(JsonPrimitive messages) {
                if (ApplicationManager.getInstacne().isDebug())
                    Log.d(SignalRManager.TAG,"Delete Messages: "+messages.getAsString());
                List<SignalRUpdate> updateContents = getContentList(messages);
                for (HubListeners.UpdatesHubListeners listener : snapshotListeners()) {
                    listener.delete(updateContents);
                }
            }
        });
    }

    /**
     * Never returns null: text that fails to parse as a JSON array gives an empty list. Entries
     * whose SignalRUpdate reports isEmpty() are dropped, so three elements with one empty entry
     * yield a list of two.
     */
    private List<SignalRUpdate> getContentList(JsonPrimitive primitiveObj){
        List<SignalRUpdate> result = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(primitiveObj.getAsString());

            for (int i=0;i < jsonArray.length(); i++){
                SignalRUpdate contentObj = new SignalRUpdate(jsonArray.optJSONObject(i));
                if (!contentObj.isEmpty())
                    result.add(contentObj);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(SignalRManager.TAG,e.getMessage()+" At getContentList(...) of UpdatesHub");
        }

        return result;

    }
    @Override
    public void registerHubListener(Object listener) {
        // Objects of any other type are ignored without notice. A listener added twice is notified
        // twice, and each unregister removes only one occurrence.
        if (listener instanceof HubListeners.UpdatesHubListeners)
            synchronized (listeners) {
                listeners.add((HubListeners.UpdatesHubListeners) listener);
            }
    }

    @Override
    public void unregisterHubListener(Object listener) {
        if (listener instanceof HubListeners.UpdatesHubListeners)
            synchronized (listeners) {
                listeners.remove(listener);
            }
    }

    @Override
    void clearHubListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * The copy is taken under the lock, so a listener can register or unregister during dispatch
     * without affecting the loop in progress.
     */
    private List<HubListeners.UpdatesHubListeners> snapshotListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
