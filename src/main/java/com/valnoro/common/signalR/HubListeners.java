/*
 * Contract for receiving parsed SignalRUpdate lists from UpdatesHub's update and delete server
 * calls.
 */
package com.valnoro.common.signalR;

import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;

import java.util.List;

public class HubListeners {

    public interface UpdatesHubListeners {

        void update(List<SignalRUpdate> updates);
        void delete(List<SignalRUpdate> updates);

    }
}
