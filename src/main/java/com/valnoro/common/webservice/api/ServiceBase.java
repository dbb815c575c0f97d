/*
 * Concrete request object over ApiServiceBase whose callbacks all do nothing. Callers subclass it
 * anonymously and override only the hooks they need, calling super for the defaults. The
 * constructor stores URL, parameters, headers and method in inherited fields. run(), from
 * Runnable, checks the URL and hands those fields to requestApiOperation.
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

public class ServiceBase extends ApiServiceBase implements Runnable {

    public ServiceBase(ApplicationContext AppContext, String requestUrl,
                       JSONObject requestParams, HashMap<String, String> requestHeader,
                       ServerReuqestMethod method) {
        super(AppContext);
        // These fields must be set before run(), which reads all four of them.
        this.initialize(requestUrl, requestParams, requestHeader, method);
    }


    private void initialize(String requestUrl,
                            JSONObject requestParams, HashMap<String, String> requestHeader,
                            ServerReuqestMethod method) {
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
        // Returning false is the default behaviour that overriding subclasses get when they
        // delegate to super.
        return false;
    }

    @Override
    protected boolean onResponseReceived(String successResponse, JSONObject resJson) throws JResponseError {
        // GoogleGeoServices and SlackServices call this through super and return or keep its false
        // result.
        return false;
    }

    @Override
    protected boolean onStreamReceived(InputStream is) throws JResponseError {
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
     * run to to make request.
     */
    public void run() {
        // A null URL makes no request and reports a localized message through onError. Because
        // onError is empty here, only a subclass that overrides it sees the error.
        if (requestUrl == null)
            this.onError(new JResponseError(appContext.getContext().getResources().getString(R.string.null_request_url_msg)));
        else
            requestApiOperation(requestUrl, method, headers, requestParams);
    }
}
