/*
 * Fetches the network profile for a static network id with a GET to the task system and hands the
 * parsed ANetworkProfile to a listener. The id goes in the argument slot with a null body, and the
 * reply is read in onResponseReceived. Errors, forced logouts and callService failures go to the
 * listener when it is non-null.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkServices {
	public interface NetworkServicesListener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(ANetworkProfile profile);
	}
	/**
	 * The parameter is named listeners but holds a single listener, which may be null.
	 */
	public void getNetworkProfile(final ApplicationContext context,
			final String staticNetworkId, final NetworkServicesListener listeners) {

		JSONObject args = new JSONObject();

		try {
			args.put("staticNetworkId", staticNetworkId);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error is only logged, and the request is still sent with whatever args holds.
			Log.e("ash_api", e.getMessage()
					+ " getNetworkProfile() of NetworkServices");
		}

		// Arguments sit in the fourth slot and the body slot is null, as in getMessages.
		RUServiceBase serv = new RUServiceBase(context,
				TaskSystemUrl.getInstance(),
				R.string.network_settings_api, args, null,
				RUServiceBase.getAccessTokenHeader(context.getContext()),
				ApiServiceBase.ServerReuqestMethod.GET) {

			@Override
			protected boolean onResponseReceived(String response,
					JSONObject responseObject) throws JResponseError {
				// The profile is built from the reply and passed on whatever super returned; that
				// result is then returned unchanged.
				boolean result = super.onResponseReceived(response,
						responseObject);
				if (listeners != null) {
					listeners.onSuccess(new ANetworkProfile(responseObject));
				}
				return result;
			}

			@Override
			protected void onError(Exception e) {
				super.onError(e);
				if (listeners != null) {
					listeners.onFailure(e);
				}
			}

			@Override
			protected void onForceLogout(Exception e) {
				super.onForceLogout(e);
				if (listeners != null) {
					listeners.onForceLogout(e);
				}
			}
		};
		ApiServiceUtils.callService(
				context.getContext(),
				serv,
				new ApiServiceUtils.ApiServiceUtilsListener() {

					@Override
					public void failure(JResponseError e) {
						if (listeners != null) {
							listeners.onFailure(e);
						}
					}

					@Override
					public void processingRequest() {

					}
				});
	}
}
