package com.valnoro.tasksys.tasksys.realtime;

import android.os.Handler;
import android.os.Looper;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.tables.RTLTraceTable;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.realtime.ALocationTrace;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.event.RTLTraceEvent;

/**
 * Uploads the cached location traces of the current user one at a time, oldest first, through
 * RTLTraceEvent on the RTL engine. Each finished event queues the next trace; with no trace left
 * the loop waits for RTLTrackManager to cache one. A trace whose upload failed is tried again
 * after the location interval.
 */
public class RTLTraceManager implements AEventEngine.AEventEngineListener {

    private static final RTLTraceManager ourInstance = new RTLTraceManager();

    public static RTLTraceManager getInstance() {
        return ourInstance;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Not guarded by a lock of this class: the engine calls onEventFinished under its own lock, and
    // the calls into the engine below take that lock too.
    private volatile boolean mSyncing;

    private final Runnable mRetry = new Runnable() {
        @Override
        public void run() {
            requestNextTrace();
        }
    };

    private RTLTraceManager() {
    }

    /**
     * Also registers with the current engine manager, which is new after a reset.
     */
    public void startSync() {
        mSyncing = true;
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.RTL, this);
        requestNextTrace();
    }

    public void stopSync() {
        mSyncing = false;
        mHandler.removeCallbacks(mRetry);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.RTL, this);
    }

    /**
     * Called by RTLTrackManager after a trace was cached.
     */
    void traceCached() {
        requestNextTrace();
    }

    /**
     * A request for a trace already queued or running is dropped by the engine
     * (RTLTraceEvent.isAlreadyExist), so repeated calls send each trace once.
     */
    private void requestNextTrace() {
        if (!mSyncing)
            return;

        TryGetObject<ALocationTrace> trace = RTLTraceTable.getInstance().tryGetFIFOTrace(StaticContext.getUserId());
        if (!trace.success())
            return;

        TSEventEngineManager.getInstance().requestEvent(TSEventEngineManager.EngineType.RTL,
                new RTLTraceEvent(ApplicationContext.createInstance(ApplicationManager.getInstacne()), trace.getObject()));
    }

    @Override
    public void onEventFinished(AEvent event) {
        if (!mSyncing || !(event instanceof RTLTraceEvent))
            return;

        // The event removes its trace only when the upload went through.
        if (RTLTraceTable.getInstance().isRecordExist(((RTLTraceEvent) event).getTrace().getId())) {
            mHandler.removeCallbacks(mRetry);
            mHandler.postDelayed(mRetry, RTLTrackManager.getLocationIntervalInMillis(ApplicationManager.getInstacne()));
        } else {
            requestNextTrace();
        }
    }

    @Override
    public void onEventRequested(AEvent event) {
    }

    @Override
    public void onEventQueued(AEvent event) {
    }

    @Override
    public void onEventStarted(AEvent event) {
    }
}
