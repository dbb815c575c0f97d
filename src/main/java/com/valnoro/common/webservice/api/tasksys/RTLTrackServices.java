/*
 * Talks to the real-time location tracking endpoints: one call asks whether tracking is on for the
 * signed-in user, and the other uploads a single captured location trace. Both send the access
 * token header, build an RUServiceBase subclass for the task system URL, and start it through
 * ApiServiceUtils.callService. Results come back through RTLTrackServicesListener, with errors
 * arriving either from the service's onError or from callService's JResponseError failure path. A
 * token rejection is forwarded as onForceLogout.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.realtime.ALocationTrace;
import com.valnoro.common.model.tasksys.realtime.RTLTrackStatus;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RTLTrackServices {

    /**
     * Fetches the tracking status and wraps the reply JSON in an RTLTrackStatus.
     */
    public void getRTLTrackStatus(ApplicationContext applicationContext, final RTLTrackServicesListener<RTLTrackStatus> listener) {
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.rtl_track_status_api, null, null, RUServiceBase.getAccessTokenHeader(applicationContext.getContext()), ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                // Unlike most handlers here, this one runs the base response handling first: if
                // that throws a JResponseError the listener never gets onSuccess, and the base
                // result rather than a fixed true is returned.
                boolean result = super.onResponseReceived(response, json);
                if (listener != null)
                    listener.onSuccess(new RTLTrackStatus(json));
                return result;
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

    /**
     * Posts one location trace and reports the server's success flag as a Boolean.
     */
    public void sendRTLTrace(ApplicationContext applicationContext, ALocationTrace trace, final RTLTrackServicesListener<Boolean> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("geoCoordinates", trace.getGeoCoordinate().toJson());
            jsonObject.putOpt("capturedTimeStamp", trace.getTime());
            // currentTimeStamp is the send time while capturedTimeStamp is when the trace was
            // taken, so the two differ by how long the trace waited before upload.
            jsonObject.putOpt("currentTimeStamp", ISO8601DateFormatter.fromCalendar(Calendar.getInstance()));
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.rtl_send_loc_api, null, jsonObject, RUServiceBase.getAccessTokenHeader(applicationContext.getContext()), ApiServiceBase.ServerReuqestMethod.POST) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) {
                if (listener != null)
                    listener.onSuccess(json.optBoolean("success"));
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

    /**
     * Results arrive on whatever thread the service base uses for its callbacks, and each call
     * ends in exactly one of its paths unless both failure routes fire.
     */
    public interface RTLTrackServicesListener<T> {
        void onForceLogout(Exception e);

        void onSuccess(T result);

        void onFailure(Exception e);
    }
}
