/*
 * Standalone request runner with the same shape as ServiceBase: all callbacks are empty, and run()
 * hands URL, method, headers and parameters to requestApiOperation. Unlike ServiceBase, the
 * constructor assigns the fields directly. The request method is kept in this class's own private
 * field.
 */
package com.valnoro.common.webservice.api;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.webservice.ApiServiceBase;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class TestService extends ApiServiceBase implements Runnable {

    public TestService(ApplicationContext appContext, String requestUrl,
                       JSONObject requestParams, HashMap<String, String> requestHeader,
                       ServerReuqestMethod method) {
        super(appContext);
        // Assigns the private field declared further down, which is the one run() reads.
        this.method = method;
        this.requestUrl = requestUrl;
        this.headers = requestHeader;
        this.requestParams = requestParams;
    }
    @Override
    protected void onDone(Object obj) {

    }
    @Override
    protected void onError(Exception exception) {
    }
    @Override
    protected boolean onHeadersReceived(HttpURLConnection connection) {
        return false;
    }
    @Override
    protected boolean onResponseReceived(String successResponse, JSONObject resJson) throws JResponseError {
        return false;
    }
    @Override
    protected boolean onStreamReceived(InputStream is) {
        return false;
    }
    @Override
    protected void onProgressUpdate(int curProgress, int max, String message) {
    }
    @Override
    protected void onUploadProgressUpdate(File file, long uploadedBytes) {
    }
    @Override
    protected void onForceLogout(Exception e) {
        //Do here staff you want when loged out.

    }


    /**
     * Request method passed to requestApiOperation by run().
     */
    private ServerReuqestMethod method;

    /**
     * run to to make request.
     */
    public void run() {
        // A null URL skips the request and goes to the empty onError, so nothing is reported
        // unless a subclass overrides it.
        if (requestUrl == null)
            this.onError(new JResponseError(appContext.getContext().getResources().getString(R.string.null_request_url_msg)));
        else
            requestApiOperation(requestUrl, method, headers, requestParams);
    }
}
