/*
 * Pairs an action media's previous numeric id with the media object that replaces it; this is the
 * element type passed to onActionsMediaUpdated.
 */
package com.valnoro.common.context.events;

import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;

public class ActionMediaUpdate {
    private long mOldActionMediaId;
    private TSActionMedia mNewActionMedia;

    /**
     * The first argument is stored as the old media id exactly as given. Any long is accepted, and
     * only the media object is null-checked.
     */
    public ActionMediaUpdate(long oldOfflineActionId, TSActionMedia newActionMedia){
        // Validate
        if (newActionMedia == null){
            throw new NullPointerException("New action media must be non-null for Action media update instance creation.");
        }

        // Assign
        this.mOldActionMediaId = oldOfflineActionId;
        this.mNewActionMedia = newActionMedia;
    }

    /**
     * Getters for update encapsulation for the ActionMedia.
     */
    public long getOldActionMediaId() {
        return mOldActionMediaId;
    }
    public TSActionMedia getNewActionMedia() {
        return mNewActionMedia;
    }
}
