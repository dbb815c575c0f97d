/*
 * Replays stored offline actions once the user is logged in and the network is up. initiateSync
 * first clears the location-lookup flag on every action whose location validation time has ended.
 * It then publishes those changes in one notification and hands each action not waiting for a
 * location to a requestor built without a listener, which raises an offline event for it. One
 * shared instance is created on first use, and sync runs on it are synchronized.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.offline;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventManager;

import java.util.List;

public class TSOfflineActionEngine {

    private static TSOfflineActionEngine instance;

    public static TSOfflineActionEngine getInstance(){
        if (instance == null){
            instance = new TSOfflineActionEngine();
        }

        return instance;
    }

    //region SYNC CONTEXT
    public synchronized void initiateSync(ApplicationContext appInfo) {

        if (!StaticContext.hasUserLoggedIn(appInfo.getContext()) || !Utils.isNetworkConnected(appInfo.getContext(), false)) {
            //sync only when the user is logged in and the network is connected
            return;
        }

        TSOfflineActionRequestor actionRequestor = new TSOfflineActionRequestor(appInfo, null);
        TSOfflineContextEventAggregator contextEventAggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
        List<TSOfflineAction> actionsList = TSOfflineContext.getInstance().getOfflineActions();

        // Clearing the flag on timed-out actions comes first, so the second loop, which skips
        // flagged actions, sends them in this same run instead of a later one.
        for (TSOfflineAction action: actionsList){
            if (action.locationValidationTimeEnd()){
                TSOfflineContext.getInstance().updateLocationLookupStatus(action.getId(), false, contextEventAggregator);
            }
        }
        // All flag changes from the loop above reach observers in one notification, before any
        // action is requested.
        contextEventAggregator.notifyObservers();

        //perform the actions that are not waiting for a location lookup
        for (TSOfflineAction action: actionsList){
            // Actions still waiting for a location are left in the offline store for a later sync.
            if (action.isLocationLookup()) continue;
            actionRequestor.requestOffline(action);
        }
    }
    //endregion

}
