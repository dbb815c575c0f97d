/*
 * Turns one stored offline action into the matching web-service call and sends the outcome to a
 * caller-supplied listener with three callbacks: success, error and logout. Shift actions go
 * straight to the shift service. Location actions are routed by the stored task action's subtype.
 * Task actions are routed by a blank action built from the stored action type, through the visitor
 * pattern. Every service failure or forced logout is logged with the method name before the
 * listener is told, and a null listener only silences the callbacks, never the call itself.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.offline;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.actions.ATaskCSAction;
import com.valnoro.common.model.tasksys.actions.ATaskCashDeliveryAction;
import com.valnoro.common.model.tasksys.actions.ATaskConfirmAction;
import com.valnoro.common.model.tasksys.actions.ATaskCustomPropertyAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.actions.ATaskPhotoAction;
import com.valnoro.common.model.tasksys.actions.ATaskSelectInputAction;
import com.valnoro.common.model.tasksys.actions.ATaskSignAction;
import com.valnoro.common.model.tasksys.actions.ATaskUndefinedAction;
import com.valnoro.common.model.tasksys.actions.ATaskUserInputAction;
import com.valnoro.common.model.tasksys.actions.iTaskActionVisitor;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.LocationServices;
import com.valnoro.common.webservice.api.tasksys.ShiftServices;
import com.valnoro.common.webservice.api.tasksys.TaskServices;

/**
 * Each instance serves a single offline action; the execute methods read its request each time
 * they are called, so a request replaced with setRequest before the call is the one sent.
 */
public class TSOfflineActionMap {

    private ApplicationContext mAppContext;
    private TSOfflineAction mOfflineAction;

    /**
     * Generic over the response type, so task calls can return ATaskActionResponse and shift or
     * location calls ASyncBundlesResponse through the same shape.
     */
    public interface Listener<T>{
        void onActionSuccess(T response);
        void onActionError(Exception error);
        void onActionLogout(Exception error);
    }

    /**
     * Both arguments are checked at once so a missing context or action fails here, not later
     * inside an asynchronous service callback.
     */
    public TSOfflineActionMap(ApplicationContext appContext, TSOfflineAction offlineAction){
        if (appContext == null) throw new NullPointerException(
                "App context info must be non-null"
        );

        if (offlineAction == null) throw new NullPointerException(
                "Offline action info must be non-null"
        );

        this.mAppContext = appContext;
        this.mOfflineAction = offlineAction;
    }

    //region EXECUTE SHIFT ACTION
    public void executeShiftAction(final Listener<ASyncBundlesResponse> listener) {
        // The stored request is passed through unchanged; no visitor is needed because every shift
        // action uses the same lifecycle endpoint.
        new ShiftServices().executeShiftLifeCycleAction(mAppContext, mOfflineAction.getRequest(), new ShiftServices.LifeCycleActionListener() {
            @Override
            public void onSuccess(ASyncBundlesResponse response) {
                if (listener != null) listener.onActionSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e(e.getMessage() + " At executeShiftAction(...) of TSOfflineActionMap Class");
                if (listener != null) listener.onActionError(e);
            }

            @Override
            public void onForceLogout(Exception e) {
                Log.e(e.getMessage() + " At executeShiftAction(...) of TSOfflineActionMap Class");
                if (listener != null) listener.onActionLogout(e);
            }
        });
    }
    //endregion

    //region EXECUTE LOCATION ACTION
    public void executeLocationAction(final Listener<ASyncBundlesResponse> listener) {
        // The adapter listener is built first so the open, close and invalid-subtype branches all
        // report through the same logging and forwarding path.
        final LocationServices locationServices = new LocationServices();
        final LocationServices.Listener locationServicesListener = new LocationServices.Listener() {
            @Override
            public void onSuccess(ASyncBundlesResponse response) {
                if (listener != null) listener.onActionSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e(e.getMessage() + " At executeLocationAction(...) of TSOfflineActionMap Class");
                if (listener != null) listener.onActionError(e);
            }

            @Override
            public void onForceLogout(Exception e) {
                Log.e(e.getMessage() + " At executeLocationAction(...) of TSOfflineActionMap Class");
                if (listener != null) listener.onActionLogout(e);
            }
        };

        // Dispatch uses the action object stored with the offline action, so only its runtime
        // class picks the branch; every class other than the multi action falls into a no-op
        // branch and no listener callback fires.
        mOfflineAction.getTaskAction().iVisitAction(new iTaskActionVisitor() {
            @Override
            public void visitWithAction(ATaskMultiAction action) {
                // Example: subtype 40 calls openLocation and 50 calls closeLocation; a subtype of
                // 45 sends a JResponseError reading "Invalid location action sub type: 45" to
                // onActionError.
                switch (action.getSubType()){
                    case 40: //open location
                        locationServices.openLocation(mAppContext, mOfflineAction.getRequest(), locationServicesListener);
                        break;
                    case 50: //close location
                        locationServices.closeLocation(mAppContext, mOfflineAction.getRequest(), locationServicesListener);
                        break;
                    default:
                        // Reported through the adapter rather than thrown, so the caller sees the
                        // bad subtype as an ordinary error callback and it is also logged.
                        locationServicesListener.onFailure(new JResponseError("Invalid location action sub type: " + action.getSubType()));
                }
            }

            // For the types below the method returns without calling any service, so the caller's
            // listener receives no callback for them.
            @Override
            public void visitWithAction(ATaskCSAction csAction) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskCashDeliveryAction action) {
                //nothing to process here;
            }

            @Override
            public void visitWithAction(ATaskConfirmAction confirmAction) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskCustomPropertyAction action) {
                //nothing to process here;
            }

            @Override
            public void visitWithAction(ATaskOtherAction action) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskPhotoAction action) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskSelectInputAction action) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskSignAction action) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskUndefinedAction action) {
                //nothing to process here
            }

            @Override
            public void visitWithAction(ATaskUserInputAction action) {
                //nothing to process here
            }
        });
    }
    //endregion

    //region EXECUTE TASK ACTION
    public void executeTaskAction(final Listener<ATaskActionResponse> listener) {

        // Shared by every branch below, so all task endpoints report success, failure and forced
        // logout to the caller in the same way.
        final TaskServices.TaskServiceActionListener taskServicesListener = new TaskServices.TaskServiceActionListener() {
            @Override
            public void onSuccess(ATaskActionResponse response) {
                if (listener != null) listener.onActionSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e(e.getMessage() + " At executeTaskAction(...) of TSOfflineActionMap Class");
                if (listener != null) listener.onActionError(e);
            }

            @Override
            public void onForceLogout(Exception e) {
                Log.e(e.getMessage() + " At executeTaskAction(...) of TSOfflineActionMap Class");
                if (listener != null) listener.onActionLogout(e);
            }
        };

        // The action built here carries only the stored type and null for the second argument; it
        // is used only to pick the matching visitor branch, while the data sent is the stored
        // request.
        ATaskAction.createAction(mOfflineAction.getActionType(),null).iVisitAction(new iTaskActionVisitor() {
            @Override
            public void visitWithAction(ATaskMultiAction action) {
                new TaskServices().executeMultiAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskCSAction csAction) {
                new TaskServices().executeCSAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskCashDeliveryAction action) {
                new TaskServices().executeCashCollectionAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskConfirmAction confirmAction) {
                new TaskServices().executeConfirmAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskCustomPropertyAction action) {
                new TaskServices().executeCustomPropertyAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskOtherAction action) {
                // Thrown synchronously out of executeTaskAction, not sent to the listener, so a
                // caller must catch it to learn of the failure.
                throw new UnsupportedOperationException("Other action not support API services.");
            }

            @Override
            public void visitWithAction(ATaskPhotoAction action) {
                new TaskServices().executePhotoAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskSelectInputAction action) {
                new TaskServices().executeSelectInputAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskSignAction action) {
                // Sign actions go to the photo-sign endpoint, not a dedicated sign endpoint.
                new TaskServices().executePhotoSignAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }

            @Override
            public void visitWithAction(ATaskUndefinedAction action) {
                // Like the other-action branch, this escapes the caller as an exception rather
                // than arriving as an onActionError callback.
                throw new UnsupportedOperationException("Undefined action not support API services.");
            }

            @Override
            public void visitWithAction(ATaskUserInputAction action) {
                new TaskServices().executeUserInputAction(mAppContext, mOfflineAction.getRequest(), taskServicesListener);
            }
        });
    }
    //endregion

}
