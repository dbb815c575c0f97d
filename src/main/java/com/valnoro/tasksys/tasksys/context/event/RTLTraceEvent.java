/*
 * Sends one stored real-time location trace to the server and deletes its local record once the
 * server confirms. validate always accepts the event, and it counts as a duplicate of another
 * trace event with the same trace ID. It finishes only from the service callback: every outcome,
 * including failure and forced logout, ends with notifyEventCompleted. A failed local delete is
 * logged together with whether the record still exists and, when readable, the location cache
 * size.
 */
package com.valnoro.tasksys.tasksys.context.event;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.tables.RTLTraceTable;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.model.tasksys.realtime.ALocationTrace;
import com.valnoro.common.model.tasksys.realtime.RTLTrackStatus;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.RTLTrackServices;
import com.valnoro.tasksys.context.events.AEvent;

public class RTLTraceEvent extends AEvent {
    private static final Integer PRIORITY = 2;
    private ALocationTrace mTrace;

    public RTLTraceEvent(ApplicationContext appContext, ALocationTrace trace) {
        super(appContext);
        this.mTrace = trace;
    }

    public ALocationTrace getTrace() {
        return mTrace;
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    public boolean isAlreadyExist(AEvent event, boolean strict) {
        // Only trace events can match, compared by trace ID; strict is ignored.
        return event instanceof RTLTraceEvent && ((RTLTraceEvent) event).mTrace.getId() == mTrace.getId();
    }

    @Override
    public synchronized void performEvent(EventListener listener) {
        super.performEvent(listener);
        RTLTrackServices rtlTrackServices = new RTLTrackServices();
        rtlTrackServices.sendRTLTrace(appContext, mTrace, new RTLTrackServices.RTLTrackServicesListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The local record is deleted only after a successful send. On failure, a refusal
                // (success false) or forced logout it stays in the table.
                if (!Boolean.TRUE.equals(result)) {
                    notifyEventCompleted();
                    return;
                }
                final TryGetObject removeResult = RTLTraceTable.getInstance().remove(mTrace.getId());
                if (!removeResult.success()) {

                    final StringBuilder errorMsg = new StringBuilder("RTL trace removal error: " + removeResult.getException().getMessage());
                    errorMsg.append(" Record Exist: ");
                    // Checking for the record again after the failed removal shows whether it is
                    // gone or still stored.
                    errorMsg.append(RTLTraceTable.getInstance().isRecordExist(mTrace.getId()));

                    // The cache size is appended only when the status can be read from the
                    // keychain; otherwise the message ends after the record check.
                    final TryGetObject<RTLTrackStatus> trackStatusResult = KeychainManager.tryGetRTLTrackStatus(appContext.getContext());
                    if (trackStatusResult.success()) {
                        errorMsg.append(" Location Cache Size: ");
                        errorMsg.append(trackStatusResult.getObject().getLocationCacheSize());
                    }

                    Log.e("tasksys_event", errorMsg.toString(), true);
                }
                notifyEventCompleted();
            }

            @Override
            public void onFailure(Exception ex) {
                // Only the message is logged; no retry happens here.
                Log.e(ex.getMessage() + " At onFailure(...) of RTL Trace");
                notifyEventCompleted();
            }

            @Override
            public void onForceLogout(Exception ex) {
                Log.e(ex.getMessage() + " At onForceLogout(...) of RTL Trace");
                notifyEventCompleted();
            }
        });
    }

    @Override
    protected boolean validate() {
        // Always accepted; the send is attempted without any precondition.
        return true;
    }

    @Override
    protected int getTrackerTimeout() {
        return -1;
    }

    @Override
    protected void eventQueued() {

    }

    @Override
    protected void eventExpiring() {

    }

    @Override
    protected void eventForceRejected() {

    }
}
