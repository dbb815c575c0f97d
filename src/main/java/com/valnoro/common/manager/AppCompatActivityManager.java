/*
 * Base activity that forwards each lifecycle event, the user-leave hint and permission results to
 * the shared ApplicationManager, and applies that manager's theme and the stored locale.
 * Subclasses can override the empty hooks for background, foreground and network changes. A back
 * press first pops the fragment back stack and finishes the activity, returning a quit result,
 * only when nothing was popped. Each forward is skipped when no ApplicationManager instance is
 * available.
 */
package com.valnoro.common.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.valnoro.common.constants.Constants;
import com.valnoro.common.crypto.ApplicationLifecycleCallbackListener;
import com.valnoro.common.manager.locale.LocaleManager;
import com.valnoro.common.manager.net.NetConnectivityManager;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;

/**
 * Responsible for all activity states.
 */
public class AppCompatActivityManager extends AppCompatActivity implements ApplicationLifecycleCallbackListener, NetConnectivityManager.NetConnectivityListener, ActivityCompat.OnRequestPermissionsResultCallback {
    public static final int REQUEST_CAM_SCAN = 0xFA;
    public static final int REQUEST_TAKE_PHOTO = 0x96;
    private final String TAG = "ash_aca_manager";
    /**
     * Set in onCreate and null if getInstacne returns null, which is why every forward below
     * checks it first.
     */
    private ApplicationManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.appManager = ApplicationManager.getInstacne();

        AppUtils.setLocalizedTitle(this);
        // The theme resource id comes from the manager; with no manager the activity keeps its
        // current theme.
        if (appManager != null) setTheme(appManager.getAppliedTheme());

        if (appManager != null) this.appManager.onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the configuration of the locale-adjusted context overrides this
        // activity's resources from the start, for example strings load in the stored language.
        applyOverrideConfiguration(LocaleManager.setLocale(base).getResources().getConfiguration());
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (appManager != null) this.appManager.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (appManager != null) this.appManager.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (appManager != null) this.appManager.onActivityPaused(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // With save state disabled the bundle is emptied and super is skipped, so no view or
        // fragment state is written for a later recreation.
        if (appManager != null && appManager.isDisabledSaveState()) outState.clear();
        else super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (appManager != null) this.appManager.onActivityStopped(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (appManager != null) this.appManager.onUserLeaveHint(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appManager != null) this.appManager.onActivityDestroyed(this);
    }

    @Override
    public void onBackPressed() {
        // Popping a fragment consumes the press; the activity ends only when nothing was popped.
        if (!requestRemoveChildFragment()) {
            defaultBackOperation();
        }
    }

    /**
     * Removes the last Child Fragment from back stack.
     *
     * @return true if last Child Fragment is removed otherwise false.
     */
    private boolean requestRemoveChildFragment() {
        // Stays false when popping throws, so a failed pop also falls through to finishing the
        // activity.
        boolean isLastChildFragmentRemoved = false;
        try {
            FragmentManager fragMgr = getSupportFragmentManager();

            Log.i(TAG, "Request Remove Child Module Called with Backstack Count => " + fragMgr.getBackStackEntryCount());

            // Returns false on an empty back stack, which sends the press on to
            // defaultBackOperation.
            isLastChildFragmentRemoved = fragMgr.popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, e.getMessage() + " At requestRemoveChildFragment() of FragmentActivityManager");
        }

        return isLastChildFragmentRemoved;
    }

    protected void defaultBackOperation() {
        Intent intent = new Intent();
        // The quit marker travels in the result Intent under the ACTIVITY_RESULT key while the
        // result code stays RESULT_OK.
        intent.putExtra(Constants.ResultKeys.ACTIVITY_RESULT.toString(), Constants.RESULT_QUIT);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Empty hooks that subclasses override to react to the app going to background or foreground,
     * or the network changing.
     */
    @Override
    public void onBackground(Application app) {

    }

    @Override
    public void onForeground(Application app) {

    }

    @Override
    public void onNetConnected(boolean isInitialCall) {

    }

    @Override
    public void onNetDisconnected(boolean isInitialCall) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to super and then to appManager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Super handles the result first, then the manager receives the same request code and
        // arrays.
        if (appManager != null)
            this.appManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
