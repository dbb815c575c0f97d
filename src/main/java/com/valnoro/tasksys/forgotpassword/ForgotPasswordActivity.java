/*
 * Loads a password-recovery page in a WebView and tints the window with the enterprise theme color
 * when an enterprise profile is loaded. onCreate takes the URL from the launching intent's extra,
 * or otherwise from the default held by the URL singleton. It then sets up the WebView and applies
 * the theme.
 */
package com.valnoro.tasksys.forgotpassword;

import android.os.Bundle;
import android.webkit.WebView;

import com.valnoro.common.crypto.MyWebViewClient;
import com.valnoro.common.manager.ActivityManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.webservice.url.ForgotPassUrl;
import com.valnoro.tasksys.R;

public class ForgotPasswordActivity extends ActivityManager {

    /**
     * Intent extra key. When it is present, its string is loaded in place of the default recovery
     * URL.
     */
    public static final String REQUESTED_URL = "requested_url";

    private WebView forgetPassView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        forgetPassView = findViewById(R.id.forget_webview);

        String requestedUrl = null;
        Bundle bundle = getIntent().getExtras();
        // The default URL is used both when the intent carries no extras and when the extras lack
        // this key.
        if (bundle != null && bundle.containsKey(REQUESTED_URL)) {
            requestedUrl = bundle.getString(REQUESTED_URL);
        } else {
            requestedUrl = ForgotPassUrl
                .getInstance()
                .getDefaultUrl(this);
        }
        forgetPassView.loadUrl(requestedUrl);
        forgetPassView.getSettings().setJavaScriptEnabled(true);
        forgetPassView.setWebViewClient(new MyWebViewClient(ForgotPasswordActivity.this, true));
        // Overview mode together with a wide viewport zooms the page out so its content fits the
        // screen width.
        forgetPassView.getSettings().setLoadWithOverviewMode(true);
        forgetPassView.getSettings().setUseWideViewPort(true);

        configureEnterpriseTheme();
        initializeListeners();
    }

    private void configureEnterpriseTheme() {
        AEnterpriseProfile enterpriseProfile = ApplicationManager.getInstacne().getEnterpriseProfile();
        // With no loaded profile the window keeps its layout background. Otherwise one theme color
        // is applied to both the decor view and the status bar.
        if (enterpriseProfile != null) {
            int color = enterpriseProfile.config.theme.backgroundColor;
            getWindow().getDecorView().setBackgroundColor(color);
            getWindow().setStatusBarColor(color);
        }
    }

    private void initializeListeners() {

    }
}
