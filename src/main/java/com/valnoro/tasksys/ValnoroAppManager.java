/*
 * Runs as the app-wide manager that ties process and activity lifecycle to background work. At
 * process start it ensures a stored device UUID, picks a default theme and opens the SignalR
 * updates hub, whose events go to SignalREventManager. A count of live MainActivity instances
 * starts and stops the RTL tracker and a connectivity listener that drives RTL sync. Foreground
 * and background transitions refresh the user profile, switch the tracker's foreground mode and
 * show any deferred version-update prompt. Update prompts come from updateAppRequest and can be
 * postponed with a shared Timer.
 */
package com.valnoro.tasksys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.net.NetConnectivityManager;
import com.valnoro.common.model.ZVersionInfo;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.signalR.HubListeners;
import com.valnoro.common.signalR.SignalRManager;
import com.valnoro.common.signalR.UpdatesHub;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.ProfileServices;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.tasksys.tasksys.context.SignalREventManager;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTraceManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ValnoroAppManager extends ApplicationManager {
    public static final int CAMERA_FEATURE_REQ = 201;

    /**
     * Time of the first disconnect seen while the connection was alive; cleared on reconnect and
     * by stopSignalR, so it measures one outage at a time.
     */
    private Calendar lastSignalRDiscTime;
    /**
     * One Timer shared by all postponed update reminders; its tasks run on the timer thread, not
     * the main thread.
     */
    private Timer timer;
    /**
     * The update dialog currently shown, kept so it can be dismissed before a replacement is
     * shown.
     */
    private AlertDialog appUpdateDialog;
    /**
     * Set by updateAppRequest before any popup is requested; the popup reads its version text and
     * status from here.
     */
    private ZVersionInfo newVersionInfo;
    /**
     * versionUpdateNotified limits the optional (status 20) prompt to once per process;
     * pendingUpdatePopup marks a prompt that had no activity to show on and is consumed by the
     * next onForeground.
     */
    private boolean versionUpdateNotified, pendingUpdatePopup;
    /**
     * mNewProcess stays true only until the first activity is created; mUpdatingProfile keeps a
     * second profile request from starting while one is in flight.
     */
    private boolean mNewProcess, mUpdatingProfile;
    /**
     * MainActivity instances alive: a CLEAR_TOP relaunch creates the new one before the old one
     * is destroyed.
     */
    private int mLiveLaunchers;

    /**
     * Created once in onCreate and registered or removed by the launcher count, so the same
     * instance is passed to both calls.
     */
    private NetConnectivityManager.NetConnectivityListener mRTLNetConnListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ash_app", "New app process created");
        // Read in onActivityCreated together with savedInstanceState to tell a restore after
        // process death from a normal recreation.
        mNewProcess = true;
        this.timer = new Timer();
        configureFontScale(1.0f);
        setupUUID();

        // Light theme is only the default; setEnterpriseProfile replaces it when a profile
        // arrives.
        if (getEnterpriseProfile() == null)
            setAppliedTheme(R.style.AppThemeLight);

        // Forced, so any earlier connection is reset; it returns without connecting when there is
        // no access token.
        startSignalR(true);

        setDisabledSaveState(true);

        mRTLNetConnListener = new NetConnectivityManager.NetConnectivityListener() {
            // Sync resumes only with an access token, while the disconnect handler stops trace
            // sync unconditionally.
            @Override
            public void onNetConnected(boolean isInitialCall) {
                if (StaticContext.tryGetAccessToken(ValnoroAppManager.this).success()) {
                    RTLTrackManager.getInstance().syncRTLTrackStatus();
                    RTLTraceManager.getInstance().startSync();
                }
            }

            @Override
            public void onNetDisconnected(boolean isInitialCall) {
                RTLTraceManager.getInstance().stopSync();
            }
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        if (activity instanceof MainActivity) {
            Log.d("ash_app", "Initialized Main Activity");
            // Counted before teardown decisions in onActivityDestroyed; for example, during a
            // relaunch the count goes 1 to 2, and destroying the old one brings it back to 1
            // without stopping anything.
            mLiveLaunchers++;

            // Without a token the tracker is not started here; the listener is still registered.
            if (StaticContext.tryGetAccessToken(this).success())
                RTLTrackManager.getInstance().startTracker();

            // The listener is registered when MainActivity is created and removed when the last
            // one is destroyed, so it lives as long as a launcher does.
            NetConnectivityManager.getInstance().registerNetConnectionListener(this, mRTLNetConnListener);
        }

        Log.d("ash_app", "Saved Instance State: " + savedInstanceState + " New Process State: " + mNewProcess);
        // A saved state in a freshly created process means the system restored this activity after
        // the process was killed, so the app is sent back to MainActivity instead of resuming on
        // lost in-memory state.
        if (savedInstanceState != null && mNewProcess)
            restart(activity);

        // Cleared after the first activity so later recreations, such as on configuration change,
        // never trigger restart.
        mNewProcess = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // The short-circuit means only MainActivity destructions decrement the count, and teardown
        // runs only when it reaches zero.
        if (activity instanceof MainActivity && --mLiveLaunchers == 0) {
            Log.d("ash_app", "Destroyed Main Activity");

            RTLTrackManager.getInstance().stopTracker();
            NetConnectivityManager.getInstance().removeNetConnectionListener(mRTLNetConnListener);
        }
    }

    @Override
    public String getStaticAppName() {
        return "Valnoro Courier";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    public static ValnoroAppManager getAppInstance() {
        // Casts the base class's single instance to this subclass.
        return (ValnoroAppManager) getInstacne();
    }

    private void setupUUID() {
        // A UUID is generated only when none is stored, so it stays the same across launches.
        if (KeychainManager.storedUUID(this).isEmpty()) {
            KeychainManager.storeUUID(this, UUID.randomUUID().toString());
        }
    }

    /* Initialize the UpdatesHub SignalR connection and its listeners */
    public void startSignalR(boolean forceReconnect) {
        try {
            // Without an access token no hub is opened; startSignalR(true) in onCreate is the only
            // call shown here.
            if (!StaticContext.tryGetAccessToken(this).success())
                return;
            if (SignalRManager.getInstance().isConnectionExist() && !forceReconnect)
                return;

            // Resets the manager and clears the disconnect time before reconnecting, so an outage
            // from the old connection is never measured against the new one.
            stopSignalR();

            SignalRManager.getInstance().connectWithHub(
                    this, TaskSystemUrl.getInstance(), new SignalRManager.SignalRManagerListener() {


                        @Override
                        public void connected() {
                            // Runs only after a recorded disconnect; a first connect does nothing
                            // here.
                            if (lastSignalRDiscTime != null) {
                                long diff = Calendar.getInstance().getTimeInMillis() - lastSignalRDiscTime.getTimeInMillis();

                                Log.d("ash_signalr", "Difference in Millis: " + diff);

                                // After a long disconnection, request a sync of missed events
                                if (diff > 20000L) {
                                    try {
                                        TSEventEngineManager.getInstance().requestSyncEvent(
                                                ApplicationContext.createInstance(getApplicationContext()), 20, true, false);
                                    } catch (RuntimeException ex) {
                                        ex.printStackTrace();
                                        // A failed sync request is shown to the user as a toast
                                        // from any thread and does not stop the disconnect time
                                        // from being cleared below.
                                        Utils.showToastOnMainThread(ValnoroAppManager.this.getApplicationContext(),
                                                ex.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                }

                                lastSignalRDiscTime = null;
                            }
                        }

                        @Override
                        public void disconnected() {
                            // Only the first disconnect is recorded; later ones leave the earlier
                            // time in place so the measured outage covers the whole gap.
                            if (SignalRManager.isConnectionAlive() && lastSignalRDiscTime == null) {
                                lastSignalRDiscTime = Calendar.getInstance();
                            }
                        }

                        @Override
                        public void connecting() {
                        }

                        @Override
                        public void reconnecting() {
                        }
                    }, UpdatesHub.class
            );

            // Relies on connectWithHub having created a hub under this name; any exception here or
            // above is caught below, printed and not reported to the caller.
            SignalRManager.getInstance().getHub("updatesHub").registerHubListener(new HubListeners.UpdatesHubListeners() {

                @Override
                public void update(List<SignalRUpdate> data) {
                    // Update events need an application context while delete events are passed
                    // through as they are.
                    SignalREventManager.getInstance().processUpdateEvents(
                            ApplicationContext.createInstance(getApplicationContext()), data);
                }

                @Override
                public void delete(List<SignalRUpdate> data) {
                    SignalREventManager.getInstance().processDeleteEvents(data);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopSignalR() {
        SignalRManager.reset();
        lastSignalRDiscTime = null;
    }

    public void requestUpdateProfile() {
        final ApplicationContext appContext = ApplicationContext.createInstance(this);
        // Logged-out users get no request; a request already in flight makes repeat calls return
        // at once.
        if (StaticContext.hasUserLoggedIn(getApplicationContext())) {
            if (mUpdatingProfile) return;

            mUpdatingProfile = true;
            new ProfileServices().getUserProfile(appContext, new ProfileServices.ProfileServicesListener<AUserProfile>() {
                @Override
                public void onSuccess(final AUserProfile updatedProfile) {
                    TryGetObject<AUserProfile> openedProfile = StaticContext.tryGetLoggedInUserProfile();

                    // Re-checks login and user id because the user may have logged out or switched
                    // while the request was running; a mismatch discards the fetched profile.
                    if (StaticContext.hasUserLoggedIn(appContext.getContext()) && openedProfile.success() && openedProfile.getObject().id.equals(updatedProfile.id)) {
                        StaticContext.validateUserDetailChanges(openedProfile.getObject(), updatedProfile, new StaticContext.AUserProfileChangeListener() {
                            @Override
                            public boolean onNetworkOperatorUpdated() {
                                // The new profile is stored and a reset requested on the UI
                                // thread, and only when a live, non-finishing activity exists; the
                                // listener still returns true either way.
                                Activity liveActivity = ApplicationManager.getCurrentActivity();

                                if (liveActivity != null && !liveActivity.isFinishing()) {
                                    liveActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StaticContext.setLoggedInUserProfile(updatedProfile, null);
                                            LogoutManager.getInstance().requestReset();
                                        }
                                    });
                                }
                                return true;
                            }

                            @Override
                            public void onNothingChanged() {
                                StaticContext.setLoggedInUserProfile(updatedProfile, null);
                            }
                        });
                    }
                    // Cleared after success whether or not the profile was applied, so the next
                    // foreground can request again.
                    mUpdatingProfile = false;
                }

                @Override
                public void onFailure(Exception e) {
                    mUpdatingProfile = false;
                }

                @Override
                public void onForceLogout(Exception e) {
                    // A forced logout carries the exception message to LogoutManager before the
                    // in-flight flag is cleared.
                    LogoutManager.getInstance().requestLogout(e.getMessage());
                    mUpdatingProfile = false;
                }
            });
        }
    }

    @Override
    public void onForeground(Activity rootActivity) {
        super.onForeground(rootActivity);

        // A prompt deferred for lack of an activity is shown now and the flag cleared.
        if (pendingUpdatePopup) {
            versionUpdatePopup(rootActivity);
            pendingUpdatePopup = false;
        }

        // The profile is refreshed on every foreground transition; the in-flight guard drops
        // overlapping calls.
        requestUpdateProfile();
        RTLTrackManager.getInstance().tryStopForegroundMode();
    }

    @Override
    public void onBackground(Activity rootActivity) {
        super.onBackground(rootActivity);
        // The tracker's foreground mode is started when the app goes to the background and stopped
        // again in onForeground.
        RTLTrackManager.getInstance().tryStartForegroundMode();
    }

    private void versionUpdatePopup(final Activity rootActivity) {
        if (rootActivity == null) {
            // No activity to attach to, so the prompt waits for the next onForeground.
            pendingUpdatePopup = true;
        } else {
            // Dialogs must be shown on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The current activity is read again on the main thread because it may have
                    // changed since the post.
                    Activity liveActivity = getCurrentActivity();

                    if (liveActivity == null) {
                        pendingUpdatePopup = true;
                    } else {
                        final ApplicationContext mApplicationContext = ApplicationContext.createInstance(ValnoroAppManager.this);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity())
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle(mApplicationContext.getContext().getString(R.string.new_version_title,
                                        newVersionInfo.getLatestVersion()))
                                .setMessage(R.string.app_update_msg)
                                .setCancelable(false)
                                .setPositiveButton(mApplicationContext.getContext().getString(R.string.download_now),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The dialog cannot be cancelled, so after opening
                                                // the store page the prompt is shown again and stays
                                                // until the app is updated.
                                                if (getCurrentActivity() == null) {
                                                    pendingUpdatePopup = true;
                                                } else {
                                                    // open the store page of this app
                                                    AppUtils.openUrl(getCurrentActivity(), "https://play.google.com/store/apps/details?id="
                                                            + getPackageName(), true);


                                                    versionUpdatePopup(getCurrentActivity());
                                                }
                                            }
                                        });

                        // A forced update (status 30) cannot be postponed
                        if (newVersionInfo.getVersionUpdateStatus() != 30) {
                            // Only optional updates get a postpone button, which re-shows the
                            // prompt through the shared timer.
                            builder.setNegativeButton(mApplicationContext.getContext().getString(R.string.remind_later),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            scheduleUpdateTimer();
                                        }
                                    });
                        }

                        try {
                            // Dismisses any earlier prompt so at most one update dialog is shown;
                            // a failed dismiss is only logged.
                            if (appUpdateDialog != null && appUpdateDialog.isShowing())
                                appUpdateDialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("ash_app", ex.getMessage() + " At dismissing existing popup window.");
                        }

                        appUpdateDialog = builder.create();
                        appUpdateDialog.show();
                    }
                }
            });
        }
    }

    private void scheduleUpdateTimer() {
        // 14400000 ms is four hours; the task runs on the timer thread, and versionUpdatePopup
        // moves the dialog work to the main looper.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                versionUpdatePopup(getCurrentActivity());
            }
        }, 14400000L);
    }


    @Override
    protected void updateAppRequest(ZVersionInfo update) {
        // Stored before the switch because the popup reads status and version from this field.
        newVersionInfo = update;

        // Status 30 prompts every time it arrives and status 20 only once; any other status shows
        // nothing.
        switch (update.getVersionUpdateStatus()) {
            case 30:
                versionUpdatePopup(getCurrentActivity());
                break;
            case 20:
                if (!versionUpdateNotified && !(getCurrentActivity() instanceof MainActivity)) {
                    // Show the optional update message only once, and not while MainActivity is current
                    versionUpdatePopup(getCurrentActivity());
                    // Set even when no activity exists and the prompt is only deferred, so the
                    // optional prompt is not queued twice.
                    versionUpdateNotified = true;
                }
                break;
        }
    }

    @Override
    public void setEnterpriseProfile(AEnterpriseProfile enterpriseProfile) {
        super.setEnterpriseProfile(enterpriseProfile);
        // A null profile keeps the theme already applied.
        if (enterpriseProfile == null) return;

        // Only DARK and LIGHT change the theme; any other type leaves the current one.
        switch (enterpriseProfile.config.theme.getThemeType(this)) {
            case DARK:
                setAppliedTheme(R.style.AppTheme);
                break;
            case LIGHT:
                setAppliedTheme(R.style.AppThemeLight);
                break;
        }
    }

    public void restart(final Activity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
        // finished instead of being stacked under a second copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
