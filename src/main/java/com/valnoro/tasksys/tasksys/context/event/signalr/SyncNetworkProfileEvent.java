/*
 * Fetches the network profile named by a SignalRUpdate id and, on success, saves it to the
 * keychain and pushes it into StaticContext. validate always returns true and performEvent calls
 * the service without checking it, so every run makes a request. Two events with the same update
 * id count as a match. Failure and forced logout are only logged, and each outcome finishes with
 * notifyEventCompleted.
 */
package com.valnoro.tasksys.tasksys.context.event.signalr;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.NetworkServices;
import com.valnoro.tasksys.context.events.AEvent;

public class SyncNetworkProfileEvent extends AEvent implements NetworkServices.NetworkServicesListener {

    private static final Integer PRIORITY = 103;

    /**
     * Must be non-null, because performEvent and isAlreadyExist read its id.
     */
    private SignalRUpdate update;

    public SyncNetworkProfileEvent (ApplicationContext appContext, SignalRUpdate update)
    {
        super(appContext);

        this.update = update;
    }
    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    protected void eventQueued() {
        // do nothing
    }

    @Override
    protected void eventExpiring() {
        // do nothing
    }

    @Override
    protected void eventForceRejected() {
        // do nothing
    }

    @Override
    protected int getTrackerTimeout() {
        return -1;
    }

    @Override
    public boolean isAlreadyExist(AEvent event, boolean strictEqual) {
        // SyncNetworkProfileEvent can never be appended from any other events
        if (event instanceof SyncNetworkProfileEvent)
        {
            SyncNetworkProfileEvent instance = (SyncNetworkProfileEvent) event;

            // Matched by id alone, whatever strictEqual says.
            return instance.update.id.equals(update.id);
        }
        else
        {
            return false;
        }
    }

    @Override
    public void performEvent(EventListener listener)
    {
        super.performEvent(listener);

        // Unlike the message and task events, no validate check comes before the call.
        new NetworkServices().getNetworkProfile(appContext, update.id, this);
    }

    @Override
    public void onSuccess(ANetworkProfile result) {
        // The profile is stored in the keychain before StaticContext is updated, and both happen
        // before completion is signalled.
        KeychainManager.storeNetworkProfile(appContext.getContext(), result);

        StaticContext.updateNetworkProfile(result);

        notifyEventCompleted();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e(e.getMessage() + " At onFailure(...) of SyncNetworkProfileEvent.");
        notifyEventCompleted();
    }

    @Override
    public void onForceLogout(Exception e) {
        Log.e(e.getMessage() + " At onForceLogout(...) of SyncNetworkProfileEvent.");
        notifyEventCompleted();
    }

    @Override
    protected boolean validate() {
        return true;
    }
}
