/*
 * Ends the signed-in user's session and returns the app to MainActivity, either as a full logout
 * or as a reset that keeps the stored access token, user details and tracking status. A request
 * finds the foreground activity and moves to its UI thread to get a progress dialog. It then runs
 * the teardown on a new thread under a lock, so teardowns never overlap. The teardown stops live
 * updates, clears the static, user, offline, event and database state, dismisses the dialog and
 * starts MainActivity.
 */
package com.valnoro.tasksys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.tasksys.context.SignalREventManager;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncWalletManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTraceManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;

/**
 * Logout Manager used to perform Logout Operation safely. Performing Logout Operation includes following tasks in order :
 * 1. Stop running services and clear the user's data
 * 2. Dismiss Progress Dialog
 * 3. Redirect to Login Page
 */
public class LogoutManager {

    /**
     * Created eagerly as the single instance; the private constructor keeps other code from making
     * more.
     */
    private static final LogoutManager ourInstance = new LogoutManager();

    public static LogoutManager getInstance() {
        return ourInstance;
    }

    private LogoutManager() {
    }

    public void requestLogout() {
        requestOperation(OperationType.LOGOUT, null);
    }

    public void requestLogout(String logoutMessage) {
        requestOperation(OperationType.LOGOUT, logoutMessage);
    }

    public void requestReset() {
        requestOperation(OperationType.RESET, null);
    }

    private void requestOperation(final OperationType operationType, final String msg) {
        // With no foreground activity there is nothing to show the dialog on or start MainActivity
        // from, so the request is logged and dropped.
        final Activity activity = ApplicationManager.getCurrentActivity();
        if (activity == null) {
            Log.e("Failed to perform Logout Operation as there is no active activity in foreground");
            return;
        }
        // doOperation builds a dialog from the activity, so a call from another thread is posted
        // to the activity's UI thread, while a call on the main thread runs at once.
        if (Utils.isMainThread()) {
            doOperation(operationType, activity, msg);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doOperation(operationType, activity, msg);
                }
            });
        }
    }


    /**
     * Each kind supplies the title for the progress dialog and the already-logged-out log line:
     * RESET uses the updating-profile text and LOGOUT uses the logout text.
     */
    enum OperationType {
        RESET {
            @Override
            String getName(Context context) {
                return context.getString(R.string.updating_profile);
            }
        },
        LOGOUT {
            @Override
            String getName(Context context) {
                return context.getString(R.string.logout);
            }
        };

        abstract String getName(Context context);
    }

    /**
     * Held by each teardown thread for its whole run, so teardowns from separate requests run one
     * at a time.
     */
    private final Object mLogoutLock = new Object();

    /**
     * synchronized only covers building the dialog and starting the thread, which returns at once;
     * the teardown itself is serialized by mLogoutLock.
     */
    private synchronized void doOperation(final OperationType operationType, final Activity activity, final String msg) {
        if (activity == null) {
            throw new NullPointerException("Activity must be non-null to perform "
                    + "Logout operation");
        }
        final ApplicationContext applicationContext = ApplicationContext.createInstance(activity);
        final ProgressDialog progress = Utils.getProgress(activity, operationType.getName(applicationContext.getContext()));


        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLogoutLock) {
                    // This check runs inside the lock, so a request that waited behind another
                    // teardown learns here whether a user is still logged in.
                    if (!StaticContext.hasUserLoggedIn(applicationContext.getContext())) {
                        Log.e("Failed to perform " + operationType.getName(applicationContext.getContext())
                                + " Operation as user has been already logged out.");
                        progress.dismiss();
                        return;
                    }

                    // Stopping signal R
                    ValnoroAppManager.getAppInstance().stopSignalR();

                    // Only a logout stops realtime tracking and sync and wipes the stored token,
                    // user details and tracking status.
                    if (operationType == OperationType.LOGOUT) {
                        RTLTrackManager.getInstance().stopTracker();
                        // stopping sync thread
                        RTLTraceManager.getInstance().stopSync();
                        // removing access token etc
                        KeychainManager.resetAccessToken(applicationContext.getContext());
                        KeychainManager.resetUserDetails(applicationContext.getContext());
                        KeychainManager.resetRTLTrackStatus(applicationContext.getContext());
                    }

                    // removing static context
                    StaticContext.reset();

                    // clearing User Data
                    TaskSysContext.getInstance().clear();

                    // clearing all offline data from mappers
                    TSOfflineContext.getInstance().clear();

                    // shutDown Executor
                    TSDBContextManager.shutDownExecutor();

                    // clear event related data
                    TaskContextEventManager.getInstance().clear();
                    // the live-update engines and the wallet are the user's too
                    SignalREventManager.reset();
                    SyncWalletManager.getInstance().reset();
                    TSEventEngineManager.reset();

                    // shut down SQL
                    TSDBContextManager.shutDown();

                    // The dialog is not dismissed for a destroyed activity. An
                    // IllegalArgumentException from dismiss is logged rather than ending the
                    // thread before MainActivity starts.
                    try {
                        if (!activity.isDestroyed()) {
                            progress.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        Log.e(e.getMessage() + " At doOperation of Logout Manager");
                    }

                    Intent intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP closes the activities above an existing MainActivity in the task
                    // instead of stacking a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The message is sent as the force_msg extra only for a logout that was given
                    // one.
                    if (operationType == OperationType.LOGOUT && msg != null)
                        intent.putExtra("force_msg", msg);
                    activity.startActivity(intent);

                }
            }
        }).start();

    }
}
