/*
 * Reads and posts the messages attached to a task. getMessages passes the task id in the argument
 * slot of a GET, leaving the body null, and turns the streamed reply into a MessageCollection.
 * sendMessage posts the task id, the text and the current time, and turns the parsed reply into a
 * single AMessage. Both wrap an anonymous RUServiceBase started through
 * ApiServiceUtils.callService. Errors, forced logouts and callService failures go to the listener
 * when it is non-null.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JQueryIResults;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskActionCommonRequest;
import com.valnoro.common.model.tasksys.tasks.AMessage;
import com.valnoro.common.model.tasksys.tasks.MessageCollection;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageServices {
	/**
	 * Listener for getMessages; it receives the whole collection at once.
	 */
	public interface MessageServiceGetListener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(MessageCollection messages);
	}

	/**
	 * Listener for sendMessage; it receives the single message built from the server's reply.
	 */
	public interface MessageServicePostListener {
		public void onFailure(Exception ex);

		public void onForceLogout(Exception ex);

		public void onSuccess(AMessage message);
	}

	public void getMessages(final ApplicationContext appcontext,
			final String taskId, final MessageServiceGetListener listener) {
		JSONObject argObject = new JSONObject();
		try {
			// A null taskId makes putOpt skip the key, so the request would go out without it.
			argObject.putOpt("taskId", taskId);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error is only logged, and the GET is still sent.
			Log.e("ash_api", e.getMessage()
					+ " getMessages() of MessageServices");
		}
		// For this GET the arguments go in the fourth slot and the body slot is null, the reverse
		// of the POST calls.
		RUServiceBase messageService = new RUServiceBase(appcontext,
				TaskSystemUrl.getInstance(),
				R.string.get_messages_api, argObject, null,
				RUServiceBase.getAccessTokenHeader(appcontext.getContext()),
				ApiServiceBase.ServerReuqestMethod.GET) {
			@Override
			protected boolean onStreamReceived(InputStream responseStream)
					throws JResponseError {
				// Parsing runs before the listener check, so a malformed stream throws
				// JResponseError even with no listener.
				MessageCollection messages = new MessageCollection(
						JQueryIResults.syncStreamObjectCollection(responseStream));
				if (listener != null) {
					listener.onSuccess(messages);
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
				appcontext.getContext(),
				messageService,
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

	public void sendMessage(final ApplicationContext appcontext,
			final String taskId, final String text,
			final MessageServicePostListener listener) {
		JSONObject argsObject = new JSONObject();
		try {
			argsObject.putOpt("taskId", taskId);
			argsObject.putOpt("text", text);
			// The timestamp is taken when the body is built, before the request is sent.
			argsObject.putOpt("executionDateTime",
					ATaskActionCommonRequest.getCurrentTime());
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("ash_api", e.getMessage()
					+ " sendMessage() of MessageServices");
		}
		RUServiceBase messageService = new RUServiceBase(appcontext,
				TaskSystemUrl.getInstance(), R.string.create_message_api,
				null, argsObject, RUServiceBase.getAccessTokenHeader(appcontext
						.getContext()), ApiServiceBase.ServerReuqestMethod.POST) {

			@Override
			protected boolean onResponseReceived(String response,
					JSONObject responseObject) throws JResponseError {
				// super's result is returned as is, but the listener is called regardless of it.
				boolean result = super.onResponseReceived(response,
						responseObject);
				if (listener != null) {
					listener.onSuccess(new AMessage(responseObject));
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
		};
		ApiServiceUtils.callService(
				appcontext.getContext(),
				messageService,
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
