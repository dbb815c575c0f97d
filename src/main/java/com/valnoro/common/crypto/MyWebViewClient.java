/*
 * Drives a progress dialog and error alerts for a WebView, and can block link navigation. A page
 * start creates the dialog on first use and shows it on later starts. A finish, a load error or an
 * SSL error dismisses the dialog, and the two error paths also alert the user with a code and a
 * description. The urlNavEnabled flag is fixed at construction.
 */
package com.valnoro.common.crypto;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnoro.common.utility.Utils;

public class MyWebViewClient extends WebViewClient {
    private Context context;
    private ProgressDialog dialog = null;
    private boolean urlNavEnabled;

    public MyWebViewClient(Context context, boolean urlNavEnabled) {
        this.context = context;
        this.urlNavEnabled = urlNavEnabled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true tells the WebView the request is handled, so with navigation disabled the
        // link is not loaded.
        if(urlNavEnabled)return super.shouldOverrideUrlLoading(view, request);
        else return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {
            // The dialog is created once and reused; later page starts call show() on the same
            // instance.
            if(dialog == null){
                dialog = Utils.getProgress(context);
                dialog.setCancelable(true);
            }else{
                dialog.show();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.e("ash_exp", exc.getMessage()+" At onPageStarted(...) of MyWebViewClient");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dismissProgress(null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        dismissProgress(errorCode+" ("+description+")");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // The default superclass behaviour cancels the load. After that the dialog is dismissed
        // and the primary SSL error code is alerted.
        dismissProgress(error.getPrimaryError()+" (SSL Error)");
    }

    private void dismissProgress(String errMsg) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            if (errMsg!=null) Utils.alert(context, errMsg);
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.e("ash_exp", exc.getMessage() + " At onPageStarted(...) of MyWebViewClient");
        }
    }
}
