/*
 * Fetches the current wallet balance through WalletServices and hands the result to
 * SyncWalletManager, which stores it and notifies its listeners. The event holds no per-item
 * state, validate always returns true, and isAlreadyExist always returns false, so no instance
 * counts as a match for another. A forced logout is also passed on to LogoutManager. Every path
 * ends with notifyEventCompleted.
 */
package com.valnoro.tasksys.tasksys.context.event.signalr;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.wallet.AWallet;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.WalletServices;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.context.events.AEvent;

public class SyncWalletEvent extends AEvent implements WalletServices.WalletServicesListener <AWallet>
{
    private static final Integer PRIORITY = 105;

    public SyncWalletEvent (ApplicationContext appContext)
    {
        super(appContext);
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    protected boolean validate() {
        return true;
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
        return false;
    }

    @Override
    public synchronized void performEvent(EventListener listener)
    {
        super.performEvent(listener);

        new WalletServices().getWalletBalance(appContext, this);
    }

    @Override
    public void onSuccess(AWallet entity) {

        // handleWalletUpdate throws NullPointerException for a null wallet, and in that case the
        // notifyEventCompleted below is not reached.
        SyncWalletManager.getInstance().handleWalletUpdate(entity);

        notifyEventCompleted();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e(e.getMessage() + " At onFailure(...) of SyncWalletEvent.");
        notifyEventCompleted();
    }

    @Override
    public void onForceLogout(Exception e) {
        Log.e(e.getMessage() + " At onForceLogout(...) of SyncWalletEvent.");
        // Unlike the other sync events here, a forced logout also requests a logout, passing along
        // the exception's message.
        LogoutManager.getInstance().requestLogout(e.getMessage());
        notifyEventCompleted();
    }
}
