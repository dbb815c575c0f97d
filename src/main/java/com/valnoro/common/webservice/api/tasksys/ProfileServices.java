/*
 * Wraps the enterprise, profile and login endpoints of the task and global services in
 * asynchronous calls that report back through a ProfileServicesListener. Each method builds an
 * optional JSON query or body, subclasses RUServiceBase with an endpoint string resource and HTTP
 * method, and hands it to ApiServiceUtils.callService. Results reach the listener along two paths:
 * the service's own callbacks, which turn the response JSON into a model object or forward an
 * exception, and callService's failure callback, which forwards a JResponseError. Only the calls
 * that send the access token header also forward onForceLogout.
 */
package com.valnoro.common.webservice.api.tasksys;

import android.graphics.Bitmap;
import android.net.Uri;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskActionCommonRequest;
import com.valnoro.common.model.tasksys.actions.wizard.TaskActionStep;
import com.valnoro.common.model.tasksys.login.UserLoginResponse;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseUrl;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.url.GlobalSystemUrl;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileServices {
    /**
     * Looks up the deployment URLs for an enterprise on the global system URL rather than the task
     * system URL, and sends no access token, since it runs before any login.
     */
    public void getEnterpriseDeployments(ApplicationContext applicationContext, ApiServicePreferences.TSHostType type, String enterpriseUniqueName, final ProfileServicesListener<AEnterpriseUrl> listener) throws JSONException {
        JSONObject requestParameters = new JSONObject();
        requestParameters.put("domainName", enterpriseUniqueName);
        // The hint is added only for a non-default host type, so a DEFAULT lookup sends just
        // domainName, while any other type also sends its toString() as hint.
        if (type != ApiServicePreferences.TSHostType.DEFAULT)
            requestParameters.put("hint", type.toString());
        // The query parameters go in the slot before the body, which stays null for this GET; the
        // headers slot is null because no token is needed.
        RUServiceBase service = new RUServiceBase(applicationContext, GlobalSystemUrl.getInstance(), R.string.get_deployments_api, requestParameters, null, null, ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) {
                // Every callback checks the listener for null, so a caller may pass none and just
                // fire the request.
                if (listener != null)
                    listener.onSuccess(new AEnterpriseUrl(json));
                // Returns true directly without calling the super implementation, so the base
                // class never sees this response body.
                return true;
            }

            @Override
            protected void onError(Exception e) {
                // The base handling runs before the listener hears of the error, so any base-class
                // work on the exception is already done when the caller reacts.
                super.onError(e);
                if (listener != null)
                    listener.onFailure(e);
            }
        };
        // callService has its own failure path, separate from onError, so a caller must be ready
        // for onFailure with a JResponseError as well as with a plain exception.
        ApiServiceUtils.callService(applicationContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                if (listener != null)
                    listener.onFailure(jResponseError);
            }

            // processingRequest is left empty, so the caller gets no progress signal and learns
            // only the final outcome.
            @Override
            public void processingRequest() {
            }
        });
    }

    /**
     * Fetches the enterprise profile by its unique name from the task system URL; like the
     * deployment lookup, it sends no token and so never reports onForceLogout.
     */
    public void getEnterpriseProfile(ApplicationContext applicationContext, String enterpriseUniqueName, final ProfileServicesListener<AEnterpriseProfile> listener) throws JSONException {
        JSONObject requestParameters = new JSONObject();
        requestParameters.put("uniqueName", enterpriseUniqueName);
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.get_enterprise_api, requestParameters, null, null, ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) {
                if (listener != null)
                    listener.onSuccess(new AEnterpriseProfile(json));
                return true;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                if (listener != null)
                    listener.onFailure(e);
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
     * Loads the signed-in user's profile; it takes no parameters and identifies the user only
     * through the access token header.
     */
    public void getUserProfile(ApplicationContext applicationContext, final ProfileServicesListener<AUserProfile> listener) {
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.get_profile_api, null, null, RUServiceBase.getAccessTokenHeader(applicationContext.getContext()), ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) {
                if (listener != null)
                    listener.onSuccess(new AUserProfile(json));
                return true;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                if (listener != null)
                    listener.onFailure(e);
            }

            // A token rejection from the base class is passed on to the caller, so the UI can end
            // the session instead of showing an ordinary error.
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
     * Uploads a new profile photo with a PUT and replies with the updated user profile.
     */
    public void postProfilePhoto(ApplicationContext applicationContext, Uri imageUri, final ProfileServicesListener<AUserProfile> listener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // putOpt skips a null value, so if the image cannot be encoded the body is sent without
        // the photo key rather than with a null.
        jsonObject.putOpt("geoCoordinate", ATaskActionCommonRequest.getGeoCoordinate().toJson());
        // The capture location and time come from the shared helpers of ATaskActionCommonRequest,
        // so this body carries the same stamps as a task action.
        jsonObject.putOpt("executionDateTime", ATaskActionCommonRequest.getCurrentTime());
        jsonObject.putOpt("photo", TaskActionStep.getEncoded64ImageString(Bitmap.CompressFormat.JPEG, imageUri));
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.update_profile_photo_api, null, jsonObject, RUServiceBase.getAccessTokenHeader(applicationContext.getContext()), ApiServiceBase.ServerReuqestMethod.PUT) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) {
                if (listener != null)
                    listener.onSuccess(new AUserProfile(json));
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
     * Exchanges a username and password for a UserLoginResponse; there is no token header yet, so
     * this call has no onForceLogout path.
     */
    public void postLoginOperation(ApplicationContext applicationContext, String username, String password, final ProfileServicesListener<UserLoginResponse> listener) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", username);
        jsonObject.put("password", password);
        // Reads the domain from the enterprise profile held by the ApplicationManager singleton,
        // so that profile and its config must be loaded before login is called, or this line
        // throws.
        jsonObject.put("enterpriseUniqueName", ApplicationManager.getInstacne().getEnterpriseProfile().config.domain);
        RUServiceBase service = new RUServiceBase(applicationContext, TaskSystemUrl.getInstance(), R.string.login_api, null, jsonObject, null, ApiServiceBase.ServerReuqestMethod.POST) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) {
                if (listener != null)
                    listener.onSuccess(new UserLoginResponse(json));
                return true;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                if (listener != null)
                    listener.onFailure(e);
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
     * The calls that send the access token (profile, profile photo) report a rejected token to
     * onForceLogout. A failure may arrive as a service exception or as a JResponseError.
     */
    public interface ProfileServicesListener<T> {
        void onForceLogout(Exception e);
        void onSuccess(T object);
        void onFailure(Exception e);
    }
}
