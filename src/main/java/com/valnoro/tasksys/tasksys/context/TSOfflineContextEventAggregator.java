/*
 * Collects offline-context changes, reported through the IOfflineContextEvent callbacks, into one
 * list per change kind. It then hands each non-empty list to every listener of the injected event
 * manager, one call per listener. A caller creates it, passes it to the code that reports changes,
 * and calls notifyObservers() once the batch is complete. The callbacks only append, keeping call
 * order and duplicates, and nothing is ever removed, so a second notifyObservers() resends
 * everything collected so far. Listeners receive the aggregator's own list objects rather than
 * copies.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.context.events.ActionMediaUpdate;
import com.valnoro.common.context.events.IOfflineContextEventManager;
import com.valnoro.common.context.events.IOfflineContextManagerListener;
import com.valnoro.common.model.tasksys.context.offline.IOfflineContextEvent;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;

import java.util.ArrayList;
import java.util.List;

public class TSOfflineContextEventAggregator implements IOfflineContextEvent {

    private final List<TSOfflineAction> mAddedActions = new ArrayList<>();

    /**
     * Holds action ids, not actions, because deletions are reported by id only.
     */
    private final List<Long> mDeletedActions = new ArrayList<>();

    private final List<TSActionMedia> mAddedActionsMedia = new ArrayList<>();

    /**
     * Each entry pairs a media id with its new media object, built in onActionMediaUpdated.
     */
    private final List<ActionMediaUpdate> mUpdatedActionsMedia = new ArrayList<>();

    private final List<Long> mDeletedActionsMedia = new ArrayList<>();

    private final List<TSOfflineAction> mUpdatedActionsError = new ArrayList<>();

    private final List<TSOfflineAction> mUpdatedActionsTasksIds = new ArrayList<>();

    private final List<TSOfflineAction> mUpdatedActionsLocLook = new ArrayList<>();

    private final List<TSOfflineAction> mUpdatedActionsLocInfo = new ArrayList<>();

    private final List<TSActionMedia> mUpdatedActionsMediaProgress = new ArrayList<>();

    private final List<TSOfflineAction> mUpdatedActionsState = new ArrayList<>();

    private final List<TSActionMedia> mUpdatedActionsMediaGuid = new ArrayList<>();

    /**
     * Holds media objects whose sync-attempt count changed; this list is delivered last.
     */
    private final List<TSActionMedia> mUpdatedSyncAttemptCount = new ArrayList<>();

    /**
     * Read only in notifyObservers, which fetches the listener set from it again for every
     * category.
     */
    private IOfflineContextEventManager mEventManager;

    public TSOfflineContextEventAggregator(final IOfflineContextEventManager eventManger) {

        // Checked here so that a missing manager fails at construction and not on the first
        // notifyObservers().
        if (null == eventManger) {
            throw new NullPointerException("Offline context event manager must be non-null in-order to notify observers");
        }

        mEventManager = eventManger;
    }

    /**
     * Delivery order is fixed: media and action deletions first, then media updates, action and
     * media additions, per-field action updates, and finally media progress, GUID and sync-attempt
     * updates. Each category reads getListeners() again, so a listener registered partway through
     * gets only the later categories. An exception from any listener stops delivery of all
     * remaining categories.
     */
    public synchronized void notifyObservers() {

        // Empty categories are skipped, so listeners never get an empty list, and with no changes
        // recorded no listener is called at all.
        if(!mDeletedActionsMedia.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsMediaDeleted(mDeletedActionsMedia);
            }
        }

        if(!mDeletedActions.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsDeleted(mDeletedActions);
            }
        }

        if(!mUpdatedActionsMedia.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsMediaUpdated(mUpdatedActionsMedia);
            }
        }

        if(!mAddedActions.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsAdded(mAddedActions);
            }
        }

        if(!mAddedActionsMedia.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsMediaAdded(mAddedActionsMedia);
            }
        }

        if(!mUpdatedActionsError.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsLastAttemptErrorUpdated(mUpdatedActionsError);
            }
        }

        if(!mUpdatedActionsTasksIds.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsTaskIdsUpdated(mUpdatedActionsTasksIds);
            }
        }

        if(!mUpdatedActionsLocLook.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsLocLookupStatusUpdated(mUpdatedActionsLocLook);
            }
        }

        if(!mUpdatedActionsLocInfo.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsLocationInfoUpdated(mUpdatedActionsLocInfo);
            }
        }

        // Action state updates go out before the media progress, GUID and sync-attempt categories,
        // although their field sits after media progress.
        if(!mUpdatedActionsState.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsStateUpdated(mUpdatedActionsState);
            }
        }

        if(!mUpdatedActionsMediaProgress.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsMediaProgressUpdated(mUpdatedActionsMediaProgress);
            }
        }

        if(!mUpdatedActionsMediaGuid.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsMediaGuidUpdated(mUpdatedActionsMediaGuid);
            }
        }

        if(!mUpdatedSyncAttemptCount.isEmpty()) {
            for (final IOfflineContextManagerListener listener : mEventManager.getListeners()) {
                listener.onActionsMediaSyncAttemptUpdated(mUpdatedSyncAttemptCount);
            }
        }
    }

    @Override
    public void onActionAdded(TSOfflineAction addedAction) {
        // The action is appended as given; reporting the same action twice delivers it twice in
        // one list.
        mAddedActions.add(addedAction);
    }

    @Override
    public void onActionDeleted(long actionId) {
        mDeletedActions.add(actionId);
    }

    @Override
    public void onActionMediaAdded(TSActionMedia addedMedia) {
        mAddedActionsMedia.add(addedMedia);
    }

    @Override
    public void onActionMediaUpdated(long actionMediaId, TSActionMedia updatedMedia) {
        // The id and the media are stored together as one ActionMediaUpdate entry, which listeners
        // receive through onActionsMediaUpdated.
        mUpdatedActionsMedia.add(new ActionMediaUpdate(actionMediaId, updatedMedia));
    }

    @Override
    public void onActionMediaRemoved(long actionMediaId) {
        // Removed media are kept by id only, and they are the first category notifyObservers
        // delivers.
        mDeletedActionsMedia.add(actionMediaId);
    }

    @Override
    public void onActionLastAttemptErrorUpdated(TSOfflineAction action) {
        mUpdatedActionsError.add(action);
    }

    @Override
    public void onActionTaskIdsUpdated(TSOfflineAction action) {
        mUpdatedActionsTasksIds.add(action);
    }

    @Override
    public void onActionLocLookupStatusUpdated(TSOfflineAction action) {
        mUpdatedActionsLocLook.add(action);
    }

    @Override
    public void onActionLocationInfoChanged(TSOfflineAction action) {
        mUpdatedActionsLocInfo.add(action);
    }

    @Override
    public void onActionMediaProgressUpdated(TSActionMedia media) {
        // Every progress report is kept. Three reports for one media item appear three times, in
        // call order.
        mUpdatedActionsMediaProgress.add(media);
    }

    @Override
    public void onActionStateUpdated(TSOfflineAction action) {
        mUpdatedActionsState.add(action);
    }

    @Override
    public void onActionMediaGuidUpdated(TSActionMedia media) {
        mUpdatedActionsMediaGuid.add(media);
    }

    @Override
    public void onActionMediaSyncAttemptUpdated(TSActionMedia media) {
        mUpdatedSyncAttemptCount.add(media);
    }
}
