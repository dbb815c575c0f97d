/*
 * Builds and sends the requests that open and close a location for a task action. getActionRequest
 * builds the JSON body from the common location fields plus the step's action JSON. openLocation
 * and closeLocation each post a prepared body to their own endpoint and differ only in the
 * resource id. Each post goes through an anonymous RUServiceBase started by
 * ApiServiceUtils.callService, and a reply that reaches onResponseReceived is parsed into an
 * ASyncBundlesResponse for the listener. Errors, forced logouts and callService failures reach the
 * listener when it is non-null.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ALocationActionCommonRequest;
import com.valnoro.common.model.tasksys.actions.wizard.TaskActionStep;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationServices {
	public interface Listener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(ASyncBundlesResponse response);
	}

	/**
	 * Builds the body for openLocation or closeLocation. step must be non-null, and any failure
	 * while building the JSON goes back to the caller as a checked Exception.
	 */
	public JSONObject getActionRequest(int actionNumber, String locationId,
			String bucketId, String taskId, TaskActionStep step,
			List<String> metaUrls) throws Exception {
		// The common fields, including the step's action, are serialized first; result is the
		// object the action detail is added to.
		ALocationActionCommonRequest resc = new ALocationActionCommonRequest(
				actionNumber, locationId, bucketId, taskId, step.getAction(),
				metaUrls);
		JSONObject result = resc.toJson();
		// The action's own JSON is built with an empty list and false as given. It is then stored
		// under the key TaskServices derives from the same action, so the common fields and the
		// action detail end up in one object.
		JSONObject action = step.getActionJson(new ArrayList<>(), false);
		result.putOpt(TaskServices.getActionKeyName(step.getAction()), action);
		return result;
	}

	public void openLocation(ApplicationContext context, JSONObject request,
			final Listener listener) {
		RUServiceBase locationServices = new RUServiceBase(context,
				TaskSystemUrl.getInstance(),
				R.string.open_location_api, null, request,
				RUServiceBase.getAccessTokenHeader(context.getContext()),
				ApiServiceBase.ServerReuqestMethod.POST) {

			@Override
			protected boolean onResponseReceived(String response,
					JSONObject responseObject) throws JResponseError {
				// super's return value is not used; whenever this override runs it notifies the
				// listener and returns true.
				super.onResponseReceived(response, responseObject);
				if (listener != null) {
					listener.onSuccess(new ASyncBundlesResponse(responseObject));
				}
				return true;
			}

			@Override
			protected void onError(Exception e) {
				super.onError(e);
				if (listener != null) {
					listener.onFailure(e);
				}
			}

			@Override
			protected void onForceLogout(Exception e) {
				super.onForceLogout(e);
				if (listener != null) {
					listener.onForceLogout(e);
				}
			}
		};
		ApiServiceUtils.callService(
				context.getContext(),
				locationServices,
				new ApiServiceUtils.ApiServiceUtilsListener() {

					@Override
					public void failure(JResponseError e) {
						if (listener != null) {
							listener.onFailure(e);
						}
					}

					@Override
					public void processingRequest() {

					}
				});
	}

	/**
	 * Same flow as openLocation; only the endpoint resource differs, and request is sent exactly
	 * as the caller built it.
	 */
	public void closeLocation(ApplicationContext context, JSONObject request,
			final Listener listener) {
		RUServiceBase locationServices = new RUServiceBase(context,
				TaskSystemUrl.getInstance(), R.string.close_location_api,
				null, request,
				RUServiceBase.getAccessTokenHeader(context.getContext()),
				ApiServiceBase.ServerReuqestMethod.POST) {

			@Override
			protected boolean onResponseReceived(String response,
					JSONObject responseObject) throws JResponseError {
				// As in openLocation, super's return value is not used and the reply is turned
				// into an ASyncBundlesResponse.
				super.onResponseReceived(response, responseObject);
				if (listener != null) {
					listener.onSuccess(new ASyncBundlesResponse(responseObject));
				}
				return true;
			}

			@Override
			protected void onError(Exception e) {
				super.onError(e);
				if (listener != null) {
					listener.onFailure(e);
				}
			}

			@Override
			protected void onForceLogout(Exception e) {
				super.onForceLogout(e);
				if (listener != null) {
					listener.onForceLogout(e);
				}
			}
		};

		ApiServiceUtils.callService(
				context.getContext(),
				locationServices,
				new ApiServiceUtils.ApiServiceUtilsListener() {

					@Override
					public void failure(JResponseError e) {
						if (listener != null) {
							listener.onFailure(e);
						}
					}

					@Override
					public void processingRequest() {

					}
				});
	}
}
