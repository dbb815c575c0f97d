/*
 * Uploads one file to the task system as a multipart request and reports progress, the resulting
 * id and errors to a listener. Every argument is checked up front and a null one throws
 * NullPointerException, so the callbacks below call the listener without null checks. The file
 * goes into a JSON body under the files key and is wrapped in an RUServiceBase that uses the
 * MULTIPART method and is started through ApiServiceUtils.callService. Progress arrives through
 * onUploadProgressUpdate, and the outcome through onResponseReceived, onError, onForceLogout or
 * callService's failure callback.
 */
package com.valnoro.common.webservice.api.tasksys;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileServices {

    public interface FileServicesListener {
        public void onFailure(Exception ex);

        public void onForceLogout(Exception ex);

        /**
         * totalUploaded is the progress value passed through unchanged from the service's own
         * callback.
         */
        public void onUploadProgressUpdate(File file, long totalUploaded);

        /**
         * filePath receives the id field of the upload response, not a local path.
         */
        public void onSuccess(String filePath);
    }

    public void uploadActionFile(final ApplicationContext context, final File file, final FileServicesListener listener) {
        if (context == null) {
            throw new NullPointerException("Application context must be non-null");
        }
        if (file == null) {
            throw new NullPointerException("File must be non-null");
        }
        if (listener == null) {
            throw new NullPointerException("Listener must be non-null");
        }
        JSONObject argObject = new JSONObject();
        try {
            // The File object itself is put in the body. A JSON error here ends the call through
            // onFailure before any request is built.
            argObject.putOpt("files", file);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFailure(e);
            return;
        }

        RUServiceBase fileServices = new RUServiceBase(
                context, TaskSystemUrl.getInstance(), R.string.file_upload_api, null, argObject,
                RUServiceBase.getAccessTokenHeader(context.getContext()), ApiServiceBase.ServerReuqestMethod.MULTIPART) {

            @Override
            protected boolean onResponseReceived(String response, JSONObject responseObject) {
                boolean result = false;
                listener.onSuccess(AJSONObject.optString(responseObject, "id"));
                result = true;
                return result;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                listener.onForceLogout(e);
            }

            @Override
            protected void onUploadProgressUpdate(File resource, long progressLenghth) {
                listener.onUploadProgressUpdate(resource, progressLenghth);
            }
        };
        ApiServiceUtils.callService(
                context.getContext(), fileServices, new ApiServiceUtils.ApiServiceUtilsListener() {

                    @Override
                    public void failure(JResponseError e) {
                        listener.onFailure(e);
                    }

                    @Override
                    public void processingRequest() {

                    }
                }
        );
    }
}
