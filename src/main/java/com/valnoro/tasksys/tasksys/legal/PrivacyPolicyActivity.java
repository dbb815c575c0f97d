/*
 * Shows a fixed privacy-policy web page in a WebView under a toolbar whose up arrow goes back.
 * onCreate inflates the layout and looks up both views, then configures them before loading the
 * page, so the client and settings are in place when loadUrl runs.
 */
package com.valnoro.tasksys.tasksys.legal;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.valnoro.common.crypto.MyWebViewClient;
import com.valnoro.common.manager.AppCompatActivityManager;
import com.valnoro.tasksys.R;

public class PrivacyPolicyActivity extends AppCompatActivityManager {

    private Toolbar toolBar;
    private WebView ppWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        toolBar = findViewById(R.id.toolbar);
        ppWebView = findViewById(R.id.pp_web_view);
        setupUIComponents();
        loadPrivacyPolicy();
    }


    /**
     * Must run after findViewById, since it dereferences both views; the client is set before any
     * load so page navigation goes through it.
     */
    private void setupUIComponents() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ppWebView.getSettings().setJavaScriptEnabled(true);
        ppWebView.setWebViewClient(new MyWebViewClient(this, false));
        ppWebView.getSettings().setBuiltInZoomControls(true);
        ppWebView.getSettings().setLoadWithOverviewMode(true);
        ppWebView.getSettings().setUseWideViewPort(true);
    }

    private void loadPrivacyPolicy() {
        String url = "https://www.vendor.example/privacy-policy";
        ppWebView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press; any other item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
