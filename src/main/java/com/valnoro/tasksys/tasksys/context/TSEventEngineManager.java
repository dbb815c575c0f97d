/*
 * Keeps one event engine per EngineType in a process-wide, lazily created singleton and routes
 * each request to the engine for the given type. The constructor fills the map for every enum
 * value, so while an instance lives, each lookup by a non-null type finds an engine. Sync requests
 * resolve a bucket through TaskSysContext and queue a SyncBucketEvent on the BUCKET_SYNC engine.
 * The other methods pass event queuing, listener registration and history or queue queries
 * straight to the chosen engine. reset() clears every engine and drops the singleton, so the next
 * getInstance() builds fresh engines.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.tasksys.context.event.SyncBucketEvent;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class TSEventEngineManager {

    /**
     * These constants are the keys of the engine map; a new constant gets its own engine
     * automatically through the constructor loop.
     */
    public static enum EngineType {
        OFFLINE,
        BUCKET_SYNC,
        BUNDLE_SYNC,
        SCANNER,
        WALLET,
        RTL,
    }

    /**
     * ConcurrentHashMap rejects null keys, so passing a null type to any forwarding method throws
     * NullPointerException instead of returning null.
     */
    private ConcurrentHashMap<EngineType, AEventEngine> engines = new ConcurrentHashMap<>();

    /**
     * volatile so that a thread which sees a non-null reference outside the lock also sees the
     * fully filled engine map.
     */
    private static volatile TSEventEngineManager __instance;
    private static final Object __lock = new Object();

    public static TSEventEngineManager getInstance() {
        if (__instance == null) {
            synchronized (__lock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (__instance == null) {
                    __instance = new TSEventEngineManager();
                }
            }
        }

        return __instance;
    }

    public static void reset() {
        // Calling reset before any getInstance() does nothing.
        if (null != __instance) {
            // Engines are cleared before the map is emptied. Afterwards the old instance holds no
            // engines, so callers must fetch the manager again through getInstance().
            for (AEventEngine engine : __instance.engines.values()) {
                engine.clear();
            }

            __instance.engines.clear();
            __instance = null;
        }
    }

    private TSEventEngineManager () {

        // One engine per engine type
        for (EngineType type : EngineType.values()) {
            engines.put(type, new AEventEngine(null));
        }
    }

    public void requestSyncEvent(final ApplicationContext context, int taskTypeId, boolean displayResult, boolean suppressToast) {

        // Resolves the first bucket of the task type. On failure the lookup's exception is
        // rethrown and nothing is queued; that exception must be unchecked, since this method
        // declares none.
        TryGetObject<ABucket> firstBucketResult = TaskSysContext.getInstance().tryGetFirstBucket(taskTypeId);
        if (!firstBucketResult.success()) {
            throw firstBucketResult.getException();
        }

        // Delegates with the bucket's id, so the overload below looks the bucket up a second time
        // by that id.
        requestSyncEvent(context, firstBucketResult.getObject().id, displayResult, suppressToast);
    }

    public void requestSyncEvent(final ApplicationContext context, String bucketId, boolean displayResult, boolean suppressToast) {

        // The event captures whatever getBucket returns for this id at request time, and the two
        // flags travel only inside the event.
        ABucket firstBucket = TaskSysContext.getInstance().getBucket(bucketId);
        engines.get(EngineType.BUCKET_SYNC).add(new SyncBucketEvent(context, firstBucket, displayResult, suppressToast));
    }

    public boolean isEventEngineRunning(EngineType type) {
        return engines.get(type).isEventEngineRunning();
    }

    public void requestEvent(EngineType type, AEvent event) {
        engines.get(type).add(event);
    }

    public void registerToEventNotifier(EngineType type, AEventEngine.AEventNotificationListener listener) {
        engines.get(type).registerToEventNotifier(listener);
    }

    public void unregisterFromEventNotifier(EngineType type, AEventEngine.AEventNotificationListener listener) {
        engines.get(type).unregisterFromEventNotifier(listener);
    }

    public void registerToEventEngineListener(EngineType type, AEventEngine.AEventEngineListener listener) {
        engines.get(type).registerToEventEngineListener(listener);
    }

    public void unregisterFromEventEngineListener(EngineType type, AEventEngine.AEventEngineListener listener) {
        engines.get(type).unregisterFromEventEngineListener(listener);
    }

    public ArrayList<AEventInfo> getEventHistoryStack(EngineType type) {
        return engines.get(type).getHistoryStack();
    }

    public AEventInfo getLastEventInfo(EngineType type) {
        return engines.get(type).getLastEventInfo();
    }

    public int getQueueSize(EngineType type) {
        return engines.get(type).getQueueSize();
    }

    public void traverseEventState(EngineType type, Class<? extends AEvent> clazz, AEventEngine.AEventEngineListener listener) {
        engines.get(type).traverseEventState(clazz, listener);
    }
}
