package com.valnoro.common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.valnoro.common.crypto.ApplicationLifecycleCallbackListener;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.model.ZVersionInfo;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.utility.Log;

import org.json.JSONException;

import java.lang.ref.WeakReference;

/**
 * Application base of the app. The base activities forward their lifecycle calls and permission
 * results here (it does not register ActivityLifecycleCallbacks as well), and it turns them into
 * the current activity and the foreground/background state of the whole app.
 */
public abstract class ApplicationManager extends Application {
    private static final String TAG = "ash_app_manager";

    private static final String DATE_FORMAT = "dd MMM yyyy";
    private static final String TIME_FORMAT = "hh:mm a";

    private static ApplicationManager instance;

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private final SparseArray<ActivityCompat.OnRequestPermissionsResultCallback> permissionRequests = new SparseArray<>();

    private AEnterpriseProfile enterpriseProfile;

    private int appliedTheme;

    private boolean disabledSaveState;

    /**
     * Set while an external app (e.g. the camera) is opened from the app, so that the app's last
     * activity stopping for it does not count as going to the background.
     */
    private boolean externalAppReq;

    /**
     * The process starts in the background: the first activity that starts brings it to the
     * foreground.
     */
    private boolean appInBackground = true;

    private int startedActivities;

    public static ApplicationManager getInstacne() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentActivity = new WeakReference<>(null);

        // The stored enterprise profile is loaded before any screen reads it. Nothing stored (or
        // unreadable data) leaves it null, and the enterprise setup screen asks for one.
        try {
            setEnterpriseProfile(KeychainManager.storedEnterpriseProfile(this));
        } catch (NullPointerException | JSONException e) {
            Log.d(TAG, "No stored enterprise profile: " + e.getMessage());
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public boolean isAppInBackground() {
        return appInBackground;
    }

    public void setExternalAppReq(boolean externalAppReq) {
        this.externalAppReq = externalAppReq;
    }

    public AEnterpriseProfile getEnterpriseProfile() {
        return enterpriseProfile;
    }

    public void setEnterpriseProfile(AEnterpriseProfile enterpriseProfile) {
        this.enterpriseProfile = enterpriseProfile;
    }

    public int getAppliedTheme() {
        return appliedTheme;
    }

    public void setAppliedTheme(int appliedTheme) {
        this.appliedTheme = appliedTheme;
    }

    public boolean isDisabledSaveState() {
        return disabledSaveState;
    }

    public void setDisabledSaveState(boolean disabledSaveState) {
        this.disabledSaveState = disabledSaveState;
    }

    /**
     * Fixes the font scale of the app's resources, whatever the system font size is.
     */
    @SuppressWarnings("deprecation")
    public void configureFontScale(float fontScale) {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            metrics.scaledDensity = fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
        }
    }

    public static String getDateFormat() {
        return DATE_FORMAT;
    }

    public static String getTimeFormat() {
        return TIME_FORMAT;
    }

    public static String getDateTimeFormat() {
        return DATE_FORMAT + ", " + TIME_FORMAT;
    }

    /**
     * Called when the session's data is cleared: asks the runtime to reclaim what it held.
     */
    public static void releaseMemory() {
        Runtime.getRuntime().gc();
    }

    /**
     * Entry for the web layer: every reply that carries an app-update status arrives here, on the
     * thread of the request.
     */
    public void onVersionInfoReceived(ZVersionInfo versionInfo) {
        updateAppRequest(versionInfo);
    }

    protected abstract void updateAppRequest(ZVersionInfo versionInfo);

    public abstract String getStaticAppName();

    public abstract boolean isDebug();

    /**
     * Registers the callback for a pending permission request; the result with the same request
     * code is handed to it once.
     */
    public void registerPermissionRequest(int requestCode, ActivityCompat.OnRequestPermissionsResultCallback callback) {
        permissionRequests.put(requestCode, callback);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ActivityCompat.OnRequestPermissionsResultCallback callback = permissionRequests.get(requestCode);
        if (callback != null) {
            permissionRequests.remove(requestCode);
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            Log.d(TAG, "No pending permission request for code " + requestCode);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        startedActivities++;

        // Coming back from an external app ends that request.
        externalAppReq = false;

        if (appInBackground) {
            appInBackground = false;
            onForeground(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onActivityPaused(Activity activity) {
        Log.d(TAG, "Paused: " + activity.getClass().getSimpleName());
    }

    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) startedActivities--;

        // The app goes to the background when its last visible activity stops, unless that is
        // only a rotation or an external app that the app opened itself.
        if (startedActivities == 0 && !activity.isChangingConfigurations() && !externalAppReq && !appInBackground) {
            appInBackground = true;
            onBackground(activity);
        }
    }

    public void onUserLeaveHint(Activity activity) {
        Log.d(TAG, "User leaving " + activity.getClass().getSimpleName() + (externalAppReq ? " for an external app" : ""));
    }

    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
    }

    /**
     * The whole app came to the foreground with this activity.
     */
    public void onForeground(Activity rootActivity) {
        Log.d(TAG, "App in foreground");
        if (rootActivity instanceof ApplicationLifecycleCallbackListener)
            ((ApplicationLifecycleCallbackListener) rootActivity).onForeground(this);
    }

    /**
     * The whole app went to the background; this activity was the last one visible.
     */
    public void onBackground(Activity rootActivity) {
        Log.d(TAG, "App in background");
        if (rootActivity instanceof ApplicationLifecycleCallbackListener)
            ((ApplicationLifecycleCallbackListener) rootActivity).onBackground(this);
    }
}
