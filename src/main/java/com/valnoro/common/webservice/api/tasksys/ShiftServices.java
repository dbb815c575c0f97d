/*
 * Builds and sends shift lifecycle actions. getActionRequest combines a common header built from
 * the shift id, node member id and step action with the step's own action JSON, and its result is
 * meant to be passed to executeShiftLifeCycleAction. That call posts it with the access token
 * header through ApiServiceUtils.callService and parses the reply as an ASyncBundlesResponse for
 * LifeCycleActionListener.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.AShiftActionCommonRequest;
import com.valnoro.common.model.tasksys.actions.wizard.TaskActionStep;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShiftServices {

    /**
     * Nests the step's action JSON under the key TaskServices picks for that action, so shift
     * actions share that key naming with task actions; any failure in building is thrown to the
     * caller.
     */
    public JSONObject getActionRequest(String shiftId, String nodeMemberId, TaskActionStep step) throws Exception {
        AShiftActionCommonRequest commonAction = new AShiftActionCommonRequest(shiftId, nodeMemberId, step.getAction());
        JSONObject requestJson = commonAction.toJson();
        JSONObject actionJson = step.getActionJson(new ArrayList<>(), false);
        requestJson.putOpt(TaskServices.getActionKeyName(step.getAction()), actionJson);
        return requestJson;
    }

    /**
     * The caller owns the request JSON, which is sent as the POST body as it is, so it should come
     * from getActionRequest or match its shape.
     */
    public void executeShiftLifeCycleAction(ApplicationContext applicationContext, JSONObject actionRequest, final LifeCycleActionListener listener) {
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.shift_lifecycle_action_api, null, actionRequest, RUServiceBase.getAccessTokenHeader(applicationContext.getContext()), ApiServiceBase.ServerReuqestMethod.POST) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                if (listener != null)
                    listener.onSuccess(new ASyncBundlesResponse(json));
                return true;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                if (listener != null)
                    listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                if (listener != null)
                    listener.onForceLogout(e);
            }
        };
        ApiServiceUtils.callService(applicationContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                if (listener != null)
                    listener.onFailure(jResponseError);
            }

            @Override
            public void processingRequest() {

            }
        });
    }

    public interface LifeCycleActionListener {
        void onForceLogout(Exception e);

        void onSuccess(ASyncBundlesResponse response);

        void onFailure(Exception e);
    }
}
