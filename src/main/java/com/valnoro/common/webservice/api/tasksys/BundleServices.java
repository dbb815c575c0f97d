/*
 * Makes two task-system calls for bundles. getBundles posts a list of bundle ids and returns the
 * matching bundles; syncBundles posts a bucket's sync state and returns the server's sync
 * response. Both build a JSON body, wrap it in an anonymous RUServiceBase set up for POST with the
 * access-token header, and start it through ApiServiceUtils.callService. getBundles delivers its
 * result from onStreamReceived, while syncBundles reads the already-parsed response object in
 * onResponseReceived. Errors, forced logouts and callService failures go to the listener's
 * matching method when the listener is non-null.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JQueryIResults;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.model.tasksys.bundle.BundleCollection;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.io.InputStream;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleServices {
	public interface BundleServicesListener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(BundleCollection bundles);
	}

	/**
	 * Listener for syncBundles; its onSuccess carries the whole sync response rather than a bundle
	 * collection.
	 */
	public interface syncedBundleServicesListener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(ASyncBundlesResponse bundleSysResponse);
	}

	public void getBundles(final ApplicationContext appcontext,
			Collection<String> bundleIds, final BundleServicesListener listener) {
		final ApplicationContext context = appcontext;
		JSONObject argObject = new JSONObject();
		try {
			// Each id becomes one element of a JSON array stored under the literal key shown.
			argObject.putOpt("null", new JSONArray(bundleIds));
		} catch (JSONException e) {
			// A JSON error is only logged; the request is still sent with whatever the body holds
			// so far.
			e.printStackTrace();
			Log.e("ash_api", e.getMessage()
					+ " getBundles() of BundleServices");
		}

		// The endpoint is passed as a resource id together with TaskSystemUrl, and argObject goes
		// in the body slot of the POST.
		RUServiceBase bundleServices = new RUServiceBase(context,
				TaskSystemUrl.getInstance(),
				R.string.get_bundles_by_ids_api, null, argObject,
				RUServiceBase.getAccessTokenHeader(context.getContext()),
				ApiServiceBase.ServerReuqestMethod.POST) {

			@Override
			protected boolean onResponseReceived(String response,
					JSONObject responseObject) throws JResponseError {
				return super.onResponseReceived(response, responseObject);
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

			@Override
			protected boolean onStreamReceived(InputStream responseStream)
					throws JResponseError {
				// The stream is parsed into ABundle elements before the listener check, so a bad
				// stream throws even when there is no listener.
				BundleCollection bundles = new BundleCollection(
						JQueryIResults.syncStreamObjectCollection(
								responseStream, ABundle.class));

				if (listener != null) {
					listener.onSuccess(bundles);
				}
				return true;
			}

		};
		ApiServiceUtils.callService(
				appcontext.getContext(),
				bundleServices,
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
	 * clearCache decides what the server is told about the bucket's known bundles. For example,
	 * with clearCache true, a bucket holding bundles A and B is sent an empty array, as if it held
	 * none. The same flag is later written onto the response.
	 */
	public void syncBundles(final ApplicationContext appcontext,
			ABucket bucket, TryGetObject<AUserProfile> user,
			final boolean clearCache, final syncedBundleServicesListener listener) {
		final ApplicationContext context = appcontext;
		JSONObject argObject = new JSONObject();
		try {
			// The authenticated user is added only when the TryGetObject lookup succeeded;
			// otherwise that key is absent from the body.
			if (user.success()) {
				argObject.putOpt("authenticatedUser",
						user.getObject().getTaskActionUserDetails());
			}
			// bucket must be non-null, since both its id and its sync request are read here.
			argObject.putOpt("bucketId", bucket.id);
			argObject.putOpt("existingBundles",
					clearCache ? new JSONArray() : bucket
							.getSyncBundleRequest());
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("ash_api", e.getMessage()
					+ " syncBundles() of BundleServices");
		}

		RUServiceBase syncServices = new RUServiceBase(context,
				TaskSystemUrl.getInstance(), R.string.sync_bundles_api, null,
				argObject, RUServiceBase.getAccessTokenHeader(context
						.getContext()), ApiServiceBase.ServerReuqestMethod.POST) {

			@Override
			protected boolean onResponseReceived(String response,
					JSONObject responseObject) throws JResponseError {
				// super runs first and its result is returned unchanged, but the listener is
				// notified whatever that result is.
				boolean result = super.onResponseReceived(response,
						responseObject);
				if (listener != null) {
					ASyncBundlesResponse bundleSysResponse = new ASyncBundlesResponse(
							responseObject);
					// Tags the response with the clearCache flag captured from the outer call.
					bundleSysResponse.setCacheReset(clearCache);
					listener.onSuccess(bundleSysResponse);
				}
				return result;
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

			@Override
			protected boolean onStreamReceived(InputStream responseStream)
					throws JResponseError {
				// Returns false without reading the stream; this request's result is handled in
				// onResponseReceived instead.
				return false;
			}
		};
		ApiServiceUtils.callService(
				appcontext.getContext(),
				syncServices,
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
