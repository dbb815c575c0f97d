/*
 * Carries an offline action's previous numeric id together with the action object that replaces
 * it.
 */
package com.valnoro.common.context.events;

import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;

public class AOfflineActionUpdate{
    private long mOldOfflineActionId;
    private TSOfflineAction mNewOfflineAction;

    /**
     * Only the new action is checked. The old id is a primitive long, and any value, including
     * zero or a negative number, is accepted.
     */
    public AOfflineActionUpdate(long oldOfflineActionId, TSOfflineAction newOfflineAction){
        // Validate
        if (newOfflineAction == null){
            throw new NullPointerException("New offline action id must be non-null for Offline action update instance creation");
        }

        // Assign
        mOldOfflineActionId = oldOfflineActionId;
        mNewOfflineAction = newOfflineAction;
    }

    /**
     * Getters for update encapsulation for the OfflineActions.
     */
    public long getOldOfflineActionId() {
        return mOldOfflineActionId;
    }
    public TSOfflineAction getNewOfflineAction() {
        return mNewOfflineAction;
    }
}
