/*
 * Fetches the bucket list for one network profile from the task system and hands it to a
 * caller-supplied listener. A string resource is filled in with the profile's static id to form
 * the request path. That path is turned into a full URL and sent as a GET with the access-token
 * header through ApiServiceUtils.callService. The parsed result arrives in onStreamReceived.
 * Errors, forced logouts and failures reported by callService go to the same listener, each behind
 * a null check, so with a null listener the outcome is dropped.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JQueryIResults;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.bucket.BucketCollection;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class BucketServices {
	public interface BucketServicesListener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(BucketCollection buckets);
	}

	public void getBuckets(final ApplicationContext appcontext,
			ANetworkProfile networkprofile,
			final BucketServicesListener listener) {
		final ApplicationContext context = appcontext;
		// The resource is a format string that takes the profile's static id, so networkprofile
		// must be non-null or this throws before any request is made.
		String path = appcontext.getContext().getString(
				R.string.buckets_api, networkprofile.getStaticId());
		String url = TaskSystemUrl.getInstance().getUrl(appcontext.getContext(), path, null);
		RUServiceBase bucketService = new RUServiceBase(context, url, null,
				RUServiceBase.getAccessTokenHeader(context.getContext()),
				ApiServiceBase.ServerReuqestMethod.GET) {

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
				// Parsing happens before the listener check, so a malformed stream throws
				// JResponseError even when no listener was given.
				BucketCollection buckets = new BucketCollection(
						JQueryIResults
								.syncStreamObjectCollection(responseStream),
						true);
				if (listener != null) {
					listener.onSuccess(buckets);
				}
				return true;
			}
		};
		// Starts the request; this listener only passes on JResponseError failures, and
		// processingRequest does nothing here.
		ApiServiceUtils.callService(
				appcontext.getContext(),
				bucketService,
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
