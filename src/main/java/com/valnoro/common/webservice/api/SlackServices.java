/*
 * Posts an error report to a fixed incoming webhook as a message with one "danger"-coloured
 * attachment. The attachment carries the report text and fields for app name, app version and,
 * when someone is logged in, user name and email. The static log() is the usual entry: it creates
 * an ApplicationContext from the ApplicationManager instance, builds the payload with
 * createGhostBugRequest and posts it with reportGhostBug. The overridden callbacks only delegate,
 * so the response and any error are not acted on.
 */
package com.valnoro.common.webservice.api;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlackServices {
    static private final String NEW_HOOK_URL = "https://hooks.slack.com/services/SLACK_WEBHOOK_PLACEHOLDER";




    public SlackServices()
    {

    }

    public static void log (String log)
    {
        SlackServices slackServices = new SlackServices();
        // A new ApplicationContext is created on every call rather than kept between reports.
        ApplicationContext appContext = ApplicationContext.createInstance(ApplicationManager.getInstacne());
        slackServices.reportGhostBug(appContext, slackServices.createGhostBugRequest(appContext.getContext(), log));
    }

    public  JSONObject createGhostBugRequest (Context context, String log)
    {
        JSONObject slackFormattedReq = new JSONObject();
        try {
            JSONArray attachments = new JSONArray();
            JSONObject attachment = new JSONObject();
            String text = log;
            attachment.putOpt("text", text);
            // The "danger" colour keyword marks the attachment's side bar red in the webhook's
            // message format.
            attachment.putOpt("color", "danger");

            JSONArray message_fields = new JSONArray();


            JSONObject objAppName = getField("App Name", context.getString(R.string.app_name), true);
            message_fields.put(objAppName);

            JSONObject objAppVersion = getField("App Version", Utils.getAppVersionName(context), true);
            message_fields.put(objAppVersion);

            // User fields are added only when a profile is available, so anonymous reports carry
            // just the two app fields.
            TryGetObject<AUserProfile> profileResult = StaticContext.tryGetLoggedInUserProfile();
            if (profileResult.success())
            {
                JSONObject objUserName = getField("User Name", profileResult.getObject().name, true);
                message_fields.put(objUserName);

                JSONObject objUserEmail = getField("User Email", profileResult.getObject().primaryEmail, true);
                message_fields.put(objUserEmail);
            }

            attachment.putOpt("fields", message_fields);


            attachments.put(attachment);



            // If any put above throws, the catch only logs, and a partial or empty object is
            // returned and still posted by log().
            slackFormattedReq.putOpt("attachments", attachments);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At createGhostBugRequest(...) of SlackServices");
        }
        return slackFormattedReq;
    }

    /**
     * Builds one attachment field object. With short set to true, the renderer may place two
     * fields side by side.
     */
    private JSONObject getField (String title, String value, boolean isShort) throws JSONException {
        JSONObject field = new JSONObject();
        field.putOpt("title", title);
        // putOpt skips null values, so a profile with a null name or email yields a field without
        // a "value" key.
        field.putOpt("value", value);
        field.putOpt("short", isShort);
        return field;
    }



    /**
     * Sends params as the body of a POST to the webhook, with no extra headers.
     */
    public void reportGhostBug (ApplicationContext appContext, JSONObject params)
    {
        ServiceBase service = new ServiceBase(appContext, NEW_HOOK_URL, params, null, ApiServiceBase.ServerReuqestMethod.POST) {
            @Override
            protected boolean onResponseReceived(String successResponse, JSONObject resJson) throws JResponseError {

                return super.onResponseReceived(successResponse, resJson);
            }


            @Override
            protected void onError(Exception exception) {
                super.onError(exception);
            }


        };

        ApiServiceUtils.callService(appContext.getContext(), service, null);
    }

}
