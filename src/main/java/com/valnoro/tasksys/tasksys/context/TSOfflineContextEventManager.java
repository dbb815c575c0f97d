/*
 * Process-wide registry of offline-context listeners, which aggregators read through
 * getListeners() when they deliver batched changes. It is backed by a CopyOnWriteArrayList, so
 * iteration runs over a snapshot and listeners can register or unregister during a notification
 * loop without ConcurrentModificationException.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.context.events.IOfflineContextEventManager;
import com.valnoro.common.context.events.IOfflineContextManagerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TSOfflineContextEventManager implements IOfflineContextEventManager {

    private final static Object mLock = new Object();

    private final List<IOfflineContextManagerListener> mListeners = new CopyOnWriteArrayList<>();

    private static TSOfflineContextEventManager mInstance;

    public static TSOfflineContextEventManager getInstance() {

        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new TSOfflineContextEventManager();
                }
            }
        }

        return mInstance;
    }

    @Override
    public Iterable<IOfflineContextManagerListener> getListeners() {
        // Returns the live list itself, not a copy.
        return mListeners;
    }

    public boolean registerListener(IOfflineContextManagerListener listener) {

        // A listener already present (by equals()) is refused with false, so each listener gets
        // every batch only once.
        if (mListeners.contains(listener)) {
            return false;
        }

        return mListeners.add(listener);
    }

    public boolean unregisterListener(IOfflineContextManagerListener listener) {
        return mListeners.remove(listener);
    }

    /**
     * Removes every listener, while the singleton itself stays in place.
     */
    public void clear() {
        mListeners.clear();
    }
}
