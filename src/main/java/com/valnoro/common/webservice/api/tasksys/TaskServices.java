/*
 * Wraps the task system's HTTP endpoints: syncing a bundle's tasks, fetching tasks by id, and
 * posting each kind of task action. Each public call builds or takes a JSON body, creates an
 * anonymous RUServiceBase POST request against TaskSystemUrl with an access-token header and a
 * string-resource endpoint, and passes it to ApiServiceUtils.callService. Results reach the caller
 * through one of three listener interfaces: onSuccess with a parsed model, onFailure from either
 * the request's onError or callService's failure callback, and onForceLogout. getActionRequest
 * builds an action body whose nested key comes from getActionKeyName, while executeAction picks
 * the endpoint through a second visitor over the same action types, so the two visitor tables must
 * stay aligned.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JQueryIResults;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskActionCommonRequest;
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
import com.valnoro.common.model.tasksys.actions.wizard.AEditableTask;
import com.valnoro.common.model.tasksys.actions.wizard.TaskActionStep;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.tasks.ASyncTasksResponse;
import com.valnoro.common.model.tasksys.tasks.TaskCollection;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no fields; everything a call needs lives in its parameters and in the anonymous
 * request and listener objects that call creates.
 */
public class TaskServices {

    /**
     * Callbacks for syncTasksForBundle. onSuccess gets the parsed sync response with its
     * cache-reset flag already set; onFailure may come from the request's onError or from
     * callService's own failure path.
     */
    public interface TaskSyncServicesListener {
        void onSuccess(ASyncTasksResponse response);
        void onFailure(Exception ex);
        void onForceLogout(Exception ex);
    }

    /**
     * Convenience overload that reads the bundle id and its existing-task payload from the bundle,
     * so callers need not build the JSONArray themselves; bundle must be non-null because its
     * field is read directly.
     */
    public void syncTasksForBundle(ApplicationContext applicationContext, ABundle bundle, TryGetObject<AUserProfile> userProfile, boolean resetCache, TaskSyncServicesListener listener) {

        syncTasksForBundle(applicationContext, bundle.bundleId, bundle.getSyncTaskRequest(), userProfile, resetCache, listener);

    }

    /**
     * Builds the sync body, posts it to the sync endpoint and reports through listener. The body
     * can hold up to three keys: authenticatedUser (only when a profile is present), bundleId and
     * existingTasks.
     */
    public void syncTasksForBundle(ApplicationContext applicationContext, String bundleId, JSONArray existingTasks, TryGetObject<AUserProfile> userProfile, boolean resetCache, TaskSyncServicesListener listener) {
        JSONObject requestParams = new JSONObject();
        try {

            // TryGetObject works as an optional here: getObject() is only called after success()
            // confirms a profile, so a sync without a profile sends no authenticatedUser key.
            if (userProfile.success()) {
                // putOpt skips a null key or value, so if the profile yields no user details the
                // key is left out rather than sent as null.
                requestParams.putOpt("authenticatedUser", userProfile.getObject().getTaskActionUserDetails());
            }
            requestParams.putOpt("bundleId", bundleId);
            // A reset sends an empty array in place of the cached payload; for example, with 5
            // cached tasks and resetCache true the body carries existingTasks as an empty array.
            // With resetCache false and existingTasks null, putOpt drops the key entirely.
            requestParams.putOpt("existingTasks", (resetCache) ? new JSONArray() : existingTasks);
        } catch (JSONException e) {

            // A JSON failure is only logged; execution continues past the catch and the request is
            // still sent with whatever keys were added before the exception.
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " syncTasksForBundle() of TasksServices");
        }
        // The anonymous subclass routes the base request's callbacks to listener; the constructor
        // arguments choose the task-system host, the sync endpoint resource, no extra value in the
        // fourth slot, the JSON body, the access-token header and POST.
        RUServiceBase serviceRequestToGetTasks = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.sync_bundle_tasks_api,
                null,
                requestParams,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String response, JSONObject responseObject) throws JResponseError {

                // The listener's onSuccess runs whatever the base call returns; the base result is
                // only handed back as this hook's return value.
                boolean isSuccess = super.onResponseReceived(response, responseObject);
                if (listener != null) {
                    // The resetCache flag from the enclosing call is copied onto the response, so
                    // the consumer knows this reply answers a request that sent an empty
                    // existingTasks list.
                    ASyncTasksResponse sync = new ASyncTasksResponse(responseObject);
                    sync.setCacheReset(resetCache);
                    listener.onSuccess(sync);
                }
                return isSuccess;
            }

            @Override
            protected void onError(Exception ex) {

                // The base handler runs before the listener, so the request's own error handling
                // finishes before the caller is told of the failure.
                super.onError(ex);
                if (listener != null)
                    listener.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                // Same ordering as onError: base handling first, then the forced logout is
                // forwarded to the caller.
                super.onForceLogout(ex);
                if (listener != null)
                    listener.onForceLogout(ex);
            }

            // This request never reads the stream and returns false; sync results reach the caller
            // only through onResponseReceived above.
            @Override
            protected boolean onStreamReceived(InputStream inputStream) throws JResponseError {

                return false;
            }
        };

        // callService dispatches the request; processingRequest is a no-op and failure only
        // forwards errors callService reports itself.
        ApiServiceUtils.callService(applicationContext.getContext(), serviceRequestToGetTasks, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                // A null listener makes this path and every request callback silent, so listeners
                // are optional in every method of this class.
                if (listener != null)
                    listener.onFailure(jResponseError);
            }
        });
    }

    /**
     * Callbacks for getTasks; onSuccess receives a TaskCollection parsed straight from the
     * response stream.
     */
    public interface TaskServicesListener {
        void onSuccess(TaskCollection tasks);
        void onFailure(Exception ex);
        void onForceLogout(Exception ex);
    }

    /**
     * Fetches full task objects for the given ids. Unlike the sync call, the reply is read from
     * the raw stream rather than delivered as a JSONObject.
     */
    public void getTasks(ApplicationContext applicationContext, Collection<String> taskIds, TaskServicesListener listener) {
        JSONObject requestParams = new JSONObject();
        try {
            // The JSONArray is built from the collection in its iteration order; an empty
            // collection sends an empty array.
            requestParams.putOpt("null", new JSONArray(taskIds));
        } catch (JSONException e) {

            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " getTasks(...) of TasksServices");
        }
        RUServiceBase serviceRequestToGetTasks = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.get_tasks_by_id_api,
                null,
                requestParams,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onStreamReceived(InputStream inputStream) throws JResponseError {
                // The stream is parsed into ATSTask instances and wrapped in a TaskCollection; a
                // JResponseError thrown while parsing leaves this method before onSuccess is
                // called.
                TaskCollection result = new TaskCollection(JQueryIResults.syncStreamObjectCollection(inputStream, ATSTask.class));
                if (listener != null)
                    listener.onSuccess(result);
                // Returns true after delivering the collection, the opposite of the sync request's
                // stream hook.
                return true;
            }

            @Override
            protected void onError(Exception ex) {

                super.onError(ex);
                // Same error and logout forwarding as the sync request: base handling first, then
                // the listener if present.
                if (listener != null)
                    listener.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listener != null)
                    listener.onForceLogout(ex);
            }
        };

        // Same callService wiring as the sync call; only failures reported by callService itself
        // arrive here.
        ApiServiceUtils.callService(applicationContext.getContext(), serviceRequestToGetTasks, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listener != null)
                    listener.onFailure(jResponseError);
            }
        });
    }

    /**
     * Callbacks shared by every action call; onSuccess always receives an ATaskActionResponse
     * built from the JSON reply.
     */
    public interface TaskServiceActionListener {
        void onSuccess(ATaskActionResponse response);
        void onFailure(Exception ex);
        void onForceLogout(Exception ex);
    }

    /**
     * Posts a confirmation action to the confirm endpoint; confirmActionRIO is sent unchanged as
     * the body. getActionRequest builds bodies of this shape, nested under confirmationAction for
     * a confirm action.
     */
    public void executeConfirmAction(ApplicationContext applicationContext, JSONObject confirmActionRIO, TaskServiceActionListener listeners) {

        //Create request
        RUServiceBase confirmActionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.confirm_action_api,
                null,
                confirmActionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                // Unlike the sync request, the base onResponseReceived is not called and true is
                // returned every time, so any reply reaching this hook is reported as success.
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));
                return true;
            }

            @Override
            protected void onError(Exception ex) {
                // Base error handling runs first, then the failure is forwarded if a listener was
                // given.
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), confirmActionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Same request and callback pattern as executeConfirmAction, posting the given body to the
     * text-input action endpoint; userInputAction is the matching nested key in getActionKeyName.
     */
    public void executeUserInputAction(ApplicationContext applicationContext, JSONObject userInputActionRIO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase healthCheckRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.input_text_action_api,
                null,
                userInputActionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                // As in every action call, onSuccess wraps the reply in ATaskActionResponse and
                // true is returned whether or not a listener exists.
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));
                return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), healthCheckRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts to the photo-sign endpoint; in the visitors this endpoint and the photoSignAction key
     * both belong to ATaskSignAction.
     */
    public void executePhotoSignAction(ApplicationContext applicationContext, JSONObject photoSignActionBJO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase healthCheckRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.photo_sign_action_api,
                null,
                photoSignActionBJO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));
                return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), healthCheckRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts the given body to the photo action endpoint, paired with ATaskPhotoAction and the
     * photoAction key in the visitors.
     */
    public void executePhotoAction(ApplicationContext applicationContext, JSONObject photoActionBJO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase healthCheckRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.photo_action_api,
                null,
                photoActionBJO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                // The return true on the next line follows the onSuccess call but is not governed
                // by this if, so true is returned whether or not a listener was supplied.
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), healthCheckRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts to the custom-property action endpoint; the JSON parameter is sent unchanged as the
     * body and pairs with the customPropertyAction key.
     */
    public void executeCustomPropertyAction(ApplicationContext applicationContext, JSONObject photoActionBJO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase customPropertyActionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.custom_property_action_api,
                null,
                photoActionBJO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));
                return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), customPropertyActionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts to the customer-satisfaction endpoint, matched to ATaskCSAction and the
     * customerSatisfactionAction key.
     */
    public void executeCSAction(ApplicationContext applicationContext, JSONObject csActionRIO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase csActionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.customer_satisfaction_action_api,
                null,
                csActionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                // Same unguarded return as the photo action: true comes back even when listeners
                // is null.
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), csActionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts to the select-and-input endpoint, matched to ATaskSelectInputAction and the
     * selectAndInputAction key.
     */
    public void executeSelectInputAction(ApplicationContext applicationContext, JSONObject actionRIO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase selectInputActionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.select_input_action_api,
                null,
                actionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), selectInputActionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts to the cash-collection endpoint; in the visitors the matching action type is
     * ATaskCashDeliveryAction with the cashCollectionAction key.
     */
    public void executeCashCollectionAction(ApplicationContext applicationContext, JSONObject actionRIO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase selectInputActionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.cash_collection_action_api,
                null,
                actionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), selectInputActionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Posts to the multi-action endpoint, matched to ATaskMultiAction and the multiAction key.
     */
    public void executeMultiAction(ApplicationContext applicationContext, JSONObject actionRIO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase multiActionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                R.string.multi_action_api,
                null,
                actionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                // This version places the return on its own line; the behaviour is the same as the
                // one-line form used elsewhere.
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));
                return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        ApiServiceUtils.callService(applicationContext.getContext(), multiActionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }

    /**
     * Assembles a full action body in four steps: a common request from the task ids, the step's
     * action and foreverCommit; the action-specific object from the tasks; an optional
     * excluded-step object nested inside it; then that object placed under the action-type key.
     */
    public JSONObject getActionRequest(TaskActionStep step, Map<String, AEditableTask> tasks, TryGetObject<TaskActionStep> excludedStep, boolean foreverCommit) throws Exception {

        //Action request building
        JSONObject taskActionRequest = new ATaskActionCommonRequest(new JSONArray(tasks.keySet()), step.getAction(), foreverCommit).toJson();

        // The main step passes true to getActionJson while the excluded step passes false, with
        // the same list of tasks.
        JSONObject taskActionRIO = step.getActionJson(new ArrayList<AEditableTask>(tasks.values()), true);

        if (excludedStep.success()) {
            // The excluded step's JSON is nested inside the main action object under
            // excludedLineItemsAction, not at the top level of the request.
            taskActionRIO.putOpt(getExcludedLIActionKeyName(), excludedStep.getObject().getActionJson(new ArrayList<AEditableTask>(tasks.values()), false));
        }

        // The key lookup runs last, so for an undefined or other action the
        // UnsupportedOperationException from getActionKeyName is thrown after the step JSON is
        // built and nothing is returned. A confirm action yields the common fields plus a
        // confirmationAction object.
        taskActionRequest.putOpt(getActionKeyName(step.getAction()), taskActionRIO);

        return taskActionRequest;
    }

    /**
     * Key under which getActionRequest nests the excluded step's JSON; kept in one static method
     * so readers of the body can use the same string.
     */
    public static String getExcludedLIActionKeyName(){return "excludedLineItemsAction";}

    /**
     * Maps each action type to the JSON key that wraps its body, letting each concrete ATaskAction
     * choose its own visitor branch. The StringBuilder serves as a mutable holder because the
     * anonymous visitor cannot assign a local; undefined and other actions throw
     * UnsupportedOperationException.
     */
    public static String getActionKeyName(ATaskAction action){
        final StringBuilder taskActionKeyBuilder = new StringBuilder();

        action.iVisitAction(new iTaskActionVisitor() {
            @Override
            public void visitWithAction(ATaskConfirmAction action) {
                taskActionKeyBuilder.append("confirmationAction");
            }

            @Override
            public void visitWithAction(ATaskMultiAction action) {
                taskActionKeyBuilder.append("multiAction");
            }

            @Override
            public void visitWithAction(ATaskSignAction action) {
                // A sign action is keyed photoSignAction, matching the photo-sign endpoint that
                // getActionAPIResource picks for the same type.
                taskActionKeyBuilder.append("photoSignAction");
            }

            @Override
            public void visitWithAction(ATaskUndefinedAction action) {
                // Thrown out of iVisitAction and through getActionKeyName to its caller, so
                // getActionRequest fails for this type.
                throw new UnsupportedOperationException("Failed to create undefine action request because no API available to perform its execution");
            }

            @Override
            public void visitWithAction(ATaskUserInputAction action) {
                taskActionKeyBuilder.append("userInputAction");
            }

            @Override
            public void visitWithAction(ATaskSelectInputAction action) {
                taskActionKeyBuilder.append("selectAndInputAction");
            }

            @Override
            public void visitWithAction(ATaskPhotoAction action) {
                taskActionKeyBuilder.append("photoAction");
            }

            @Override
            public void visitWithAction(ATaskCustomPropertyAction action) {
                taskActionKeyBuilder.append("customPropertyAction");
            }

            @Override
            public void visitWithAction(ATaskOtherAction action) {
                throw new UnsupportedOperationException("Failed to create other action request because no API available to perform its execution");
            }

            @Override
            public void visitWithAction(ATaskCSAction action) {
                taskActionKeyBuilder.append("customerSatisfactionAction");
            }

            @Override
            public void visitWithAction(ATaskCashDeliveryAction action) {
                // A cash delivery action is keyed cashCollectionAction, pairing with
                // cash_collection_action_api in getActionAPIResource.
                taskActionKeyBuilder.append("cashCollectionAction");
            }
        });
        return taskActionKeyBuilder.toString();
    }
    /**
     * Same dispatch as getActionKeyName but yielding the endpoint's string-resource id. Its
     * branches must stay aligned with that method so a body keyed for one action type is posted to
     * the matching endpoint. The one-element array is a mutable cell; it stays 0 if no branch
     * assigns it.
     */
    private int getActionAPIResource(ATaskAction action) throws UnsupportedOperationException{
        final int[] actionResValue = new int[1];
        action.iVisitAction(new iTaskActionVisitor() {
            @Override
            public void visitWithAction(ATaskConfirmAction action) {
                actionResValue[0] = R.string.confirm_action_api;
            }

            @Override
            public void visitWithAction(ATaskMultiAction action) {
                actionResValue[0] = R.string.multi_action_api;
            }

            @Override
            public void visitWithAction(ATaskSignAction action) {
                actionResValue[0] = R.string.photo_sign_action_api;
            }

            @Override
            public void visitWithAction(ATaskUndefinedAction action) {
                // Undefined and other actions throw here just as in getActionKeyName, so neither
                // can be built or sent.
                throw new UnsupportedOperationException("No API resource defined for undefined action");
            }

            @Override
            public void visitWithAction(ATaskUserInputAction action) {
                actionResValue[0] = R.string.input_text_action_api;
            }

            @Override
            public void visitWithAction(ATaskSelectInputAction action) {
                actionResValue[0] = R.string.select_input_action_api;
            }

            @Override
            public void visitWithAction(ATaskPhotoAction action) {
                actionResValue[0] = R.string.photo_action_api;
            }

            @Override
            public void visitWithAction(ATaskCustomPropertyAction action) {
                actionResValue[0] = R.string.custom_property_action_api;
            }

            @Override
            public void visitWithAction(ATaskOtherAction action) {
                throw new UnsupportedOperationException("No API resource defined for other action");
            }

            @Override
            public void visitWithAction(ATaskCSAction action) {
                actionResValue[0] = R.string.customer_satisfaction_action_api;
            }

            @Override
            public void visitWithAction(ATaskCashDeliveryAction action) {
                actionResValue[0] = R.string.cash_collection_action_api;
            }
        });
        // Returns the resource id stored by whichever branch the action's type selected.
        return actionResValue[0];
    }

    /**
     * Generic form of the per-type execute methods: the endpoint comes from the action's type.
     * getActionAPIResource runs while the constructor arguments are evaluated, so for an undefined
     * or other action the exception leaves executeAction before any request exists and no listener
     * callback runs.
     */
    public void executeAction(ApplicationContext applicationContext, ATaskAction action, JSONObject actionRIO, TaskServiceActionListener listeners){
        //Create request
        RUServiceBase actionRequest = new RUServiceBase(
                applicationContext,
                TaskSystemUrl.getInstance(),
                getActionAPIResource(action),
                null,
                actionRIO,
                RUServiceBase.getAccessTokenHeader(applicationContext.getContext()),
                ApiServiceBase.ServerReuqestMethod.POST) {

            @Override
            protected boolean onResponseReceived(String stringResponse, JSONObject jsonResponse) throws JResponseError {
                // Same unguarded return as the per-type methods: true is returned even when
                // listeners is null.
                if(listeners != null)
                    listeners.onSuccess(new ATaskActionResponse(jsonResponse));return true;
            }

            @Override
            protected void onError(Exception ex) {
                super.onError(ex);
                if (listeners != null)
                    listeners.onFailure(ex);
            }

            @Override
            protected void onForceLogout(Exception ex) {
                super.onForceLogout(ex);
                if (listeners != null)
                    listeners.onForceLogout(ex);
            }
        };

        // Same callService wiring as every other call; failures reported by callService reach
        // onFailure alongside those from onError.
        ApiServiceUtils.callService(applicationContext.getContext(), actionRequest, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void processingRequest() {
            }

            @Override
            public void failure(JResponseError jResponseError) {
                if (listeners != null)
                    listeners.onFailure(jResponseError);
            }
        });
    }
}
