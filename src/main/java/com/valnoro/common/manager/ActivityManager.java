package com.valnoro.common.manager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.valnoro.common.manager.locale.LocaleManager;
import com.valnoro.common.manager.net.NetConnectivityManager;

/**
 * Activity base for screens outside the AppCompatActivityManager family. Like it, it applies the
 * locale and the applied theme and forwards its lifecycle and permission results to
 * ApplicationManager. It listens to network changes while resumed.
 */
public class ActivityManager extends AppCompatActivity implements NetConnectivityManager.NetConnectivityListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private ApplicationManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appManager = ApplicationManager.getInstacne();

        if (appManager != null) {
            // Set before subclasses call setContentView, so their layouts inflate with it.
            setTheme(appManager.getAppliedTheme());
            appManager.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applyOverrideConfiguration(LocaleManager.setLocale(base).getResources().getConfiguration());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appManager != null) appManager.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appManager != null) appManager.onActivityResumed(this);
        // Calls back at once with the current state, then on every change until onPause.
        NetConnectivityManager.getInstance().registerNetConnectionListener(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetConnectivityManager.getInstance().removeNetConnectionListener(this);
        if (appManager != null) appManager.onActivityPaused(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // When disabled, nothing is saved, so nothing is restored on recreation.
        if (appManager != null && appManager.isDisabledSaveState()) outState.clear();
        else super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appManager != null) appManager.onActivityStopped(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (appManager != null) appManager.onUserLeaveHint(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appManager != null) appManager.onActivityDestroyed(this);
    }

    /**
     * Hooks for subclasses; the flag is true for the call made on resume.
     */
    @Override
    public void onNetConnected(boolean isInitialCall) {

    }

    @Override
    public void onNetDisconnected(boolean isInitialCall) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (appManager != null) appManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
