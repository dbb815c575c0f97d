/*
 * Acts as the startup gate: it shows a progress panel while it checks the location permission, the
 * security provider and the location settings, then either runs the post-login setup and opens the
 * home screen or sends the user to the login or enterprise screen. preLoginOperation and
 * postLoginOperation each keep a busy flag, so retries, reconnects and returning child screens
 * don't start a second run; the run's completion callbacks clear the flag. The view helpers post
 * their work with runOnUiThread and skip it once isAlive is false, so they can be called from
 * callbacks on any thread. onActivityResult turns each child screen's reported result into the
 * next step.
 */
package com.valnoro.tasksys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valnoro.common.constants.Constants;
import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.location.LocationValidator;
import com.valnoro.common.manager.ActivityManager;
import com.valnoro.common.permission.PermissionRequestor;
import com.valnoro.common.scanner.device.ScannerDeviceManager;
import com.valnoro.common.utility.CurrentLocation;
import com.valnoro.common.utility.GooglePlayServices;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.tasksys.login.EnterpriseActivity;
import com.valnoro.tasksys.login.LoginActivity;
import com.valnoro.tasksys.tasksys.cache.PhotosCache;
import com.valnoro.tasksys.tasksys.cache.ReceiptsPhotosCache;
import com.valnoro.tasksys.tasksys.cache.ResourcePhotoCache;
import com.valnoro.tasksys.tasksys.cache.StreetPhotosCache;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends ActivityManager {
    /**
     * Request codes for the child screens; they must stay distinct because onActivityResult uses
     * them to tell which screen returned.
     */
    private static final int 	LOGIN_REQUEST					= 100,
                                TASK_VIEW_REQUEST               = 120,
                                PERMISSION_VERIFY_REQUEST		= 110,
            ENTERPRISE_REQUEST=130;

    private final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private RelativeLayout progress,options;
    private ProgressBar progressBar;
    private TextView progressTxt;
    private Button retry;
    private AppCompatImageButton logout;
    private AlertDialogs mAlertDialogs;
    /**
     * The two busy flags block re-entry into their own operation. isAlive is true from onCreate
     * until onDestroy, and every posted view update checks it so that nothing touches views after
     * the activity is destroyed.
     */
    private boolean preLoginInProcess, postLoginInProcess, isAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.FullScreenTheme);



        // Called only to initialise analytics for the app; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_main);


        retry    = findViewById(R.id.retry);

        logout      = findViewById(R.id.logout);
        options     = findViewById(R.id.components);
        progress    = findViewById(R.id.progress_layout);
        progressBar = findViewById(R.id.progress);
        progressTxt = findViewById(R.id.progress_status);
        Log.d("Main Activity onCreate()=====>>>> "+savedInstanceState);

        mAlertDialogs = new AlertDialogs();

        isAlive = true;

        // Retry reruns the whole check chain; while a run is pending, the busy guard makes the
        // click do nothing.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preLoginOperation();
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutAlert();
            }
        });

        if(savedInstanceState != null){
            Log.d("MainActivity Crash Stored: "+savedInstanceState.getBoolean("crash_restart_key"));
        }

        // The checks start on a fresh launch, with an empty bundle, or after a restart flagged by
        // crash_restart_key; any other restored state starts nothing here.
        if(savedInstanceState == null || savedInstanceState.isEmpty() || savedInstanceState.getBoolean("crash_restart_key")){
            preLoginOperation();
        }
    }

    @Override
    public void onNetConnected(boolean isInitialCall) {
        super.onNetConnected(isInitialCall);

        // On a real reconnect, not the call made at registration, the checks run again. The guard
        // in preLoginOperation ignores this while a run is pending.
        if(!isInitialCall){
            preLoginOperation();
        }
    }

    /**
     * Hides the retry/logout options and switches the bar to indeterminate until updateProgress
     * gives it real numbers.
     */
    private void showProgress(){
        Log.i("Show Progress Called ===>>> ");

        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isAlive) {
                    hideOptions();
                    progress.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                }
            }
        });
    }

    /**
     * Switches the bar to determinate mode and sets max before progress, so the value is clamped
     * against the new range; for example 3 of 10 with measure "photos" fills the bar to 30% and
     * formats main_progress with ("photos", 3, 10). A null measure updates the bar but leaves the
     * text as it is.
     */
    private void updateProgress(final int progressStatus, final int maximum, final String measure){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isAlive) {
                    if (progressBar.isIndeterminate()) {
                        progressBar.setIndeterminate(false);
                    }

                    progressBar.setMax(maximum);
                    progressBar.setProgress(progressStatus);

                    if (measure != null) {
                        progressTxt.setText(getString(R.string.main_progress, measure, progressStatus, maximum));
                    }
                }
            }
        });
    }

    /**
     * Changes only the status text; a null status is ignored.
     */
    private void updateProgress(final String status){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isAlive && status != null) {
                    progressTxt.setText(status);
                }
            }
        });
    }

    /**
     * With failedState true the retry/logout options are shown so the user can recover; in both
     * cases the progress panel is hidden.
     */
    private void dismissProgress(final boolean failedState){
        Log.i("Dismiss Progress Called ===>>> ");

        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isAlive) {
                    if(failedState) {
                        showOptions();
                    }

                    progress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Logout is hidden first and shown again only if an access token can be obtained, so a user
     * who isn't logged in sees only retry.
     */
    private void showOptions(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isAlive) {
                    options.setVisibility(View.VISIBLE);
                    logout.setVisibility(View.GONE);
                    if(StaticContext.tryGetAccessToken(MainActivity.this).success()){
                        logout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void hideOptions(){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(isAlive) {
                    options.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private boolean isPreLoginInProcess() {
        return preLoginInProcess;
    }

    private void setPreLoginInProcess(boolean process) {
        this.preLoginInProcess = process;
    }

    private boolean isPostLoginInProcess() {
        return postLoginInProcess;
    }

    private void setPostLoginInProcess(boolean process) {
        this.postLoginInProcess = process;
    }

    /**
     * Chain of checks: location permission, then the security provider install, then location
     * settings, then either post-login setup or the login flow. Each branch that ends the chain
     * clears preLoginInProcess, and the next step starts only from the previous step's success
     * callback.
     */
    private synchronized void preLoginOperation(){
        if(isPreLoginInProcess()){
            return;
        }

        setPreLoginInProcess(true);
        showProgress();

        updateProgress(getString(R.string.validating_permission_info));

        doPermissionVerification(new PermissionRequestor.PermissionRequestorListener() {
            @Override
            public void onPermissionGranted() {
                // Installs or updates the security provider in the background before any further
                // work; a failure goes through the Play Services recovery flow below.
                ProviderInstaller.installIfNeededAsync(MainActivity.this, new ProviderInstaller.ProviderInstallListener() {
                    @Override
                    public void onProviderInstalled() {
                        updateProgress(getString(R.string.validating_loc_info));

                        doLocationVerification(new LocationValidator.LocationValidatorListener() {
                            @Override
                            public void onSucceeded() {
                                // Runs only after location settings pass: existing external media
                                // is moved into the app directory and a quick location fix is
                                // requested.
                                FileCache.migrateExternalMediaToAppDir(MainActivity.this);
                                CurrentLocation.quickLocationUpdate(ApplicationContext.createInstance(MainActivity.this));
                                // With a usable access token the post-login setup starts;
                                // otherwise the login screen opens with any force_msg passed to
                                // this activity. The busy flag is cleared afterwards because
                                // postLoginOperation keeps its own flag.
                                if(StaticContext.tryGetAccessToken(MainActivity.this).success())
                                    postLoginOperation();
                                else {
                                    dismissProgress(false);
                                    requestLoginActivity(getIntent().getStringExtra("force_msg"));
                                }
                                setPreLoginInProcess(false);
                            }

                            @Override
                            public void onConfiguring() {
                                // Both onConfiguring and onFailed stop the run and show retry.
                                dismissProgress(true);
                                setPreLoginInProcess(false);
                            }

                            @Override
                            public void onFailed() {
                                dismissProgress(true);
                                setPreLoginInProcess(false);
                            }
                        });
                    }

                    @Override
                    public void onProviderInstallFailed(final int errorCode, Intent intent) {
                        if(isAlive) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Starts the Play Services recovery flow for the provider
                                    // error code. A result that reports Play Services as fine
                                    // contradicts the failed install, so it shows an alert and
                                    // ends like a failure; a forced quit also closes the activity.
                                    GooglePlayServices.forcePlayServicesWithEvent(MainActivity.this, errorCode, new GooglePlayServices.GooglePlayServicesListeners() {
                                        public void onSuccess() {
                                            Utils.alert(MainActivity.this, "Provider Installer result is conflicting with Google Play services.");
                                            onFailure();
                                        }

                                        public void onForceContinue() {
                                        }

                                        public void onRecovering() {
                                            onFailure();
                                        }

                                        public void onForceQuit() {
                                            onFailure();
                                            finish();
                                        }

                                        public void onFailure() {
                                            dismissProgress(true);
                                            setPreLoginInProcess(false);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                dismissProgress(true);
                setPreLoginInProcess(false);
            }
        });
    }

    /**
     * Runs PostLoginOperation; its progress messages go to the status text. On success Play
     * Services is checked on the UI thread before the home screen opens. Errors show an alert and
     * retry; a forced logout passes the error message to LogoutManager.
     */
    private synchronized void postLoginOperation(){
        if(isPostLoginInProcess()){
            return;
        }

        setPostLoginInProcess(true);
        showProgress();

        PostLoginOperation postLoginOperation = new PostLoginOperation(ApplicationContext.createInstance(this), new PostLoginOperation.PostLoginOperationListener() {
            @Override
            public void onProgressChanged(String message) {
                updateProgress(message);
            }

            @Override
            public void onSuccess() {
                if(isAlive) {
                    updateProgress(getString(R.string.validating_google_play_services));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GooglePlayServices.checkPlayServicesWithEvent(MainActivity.this, new GooglePlayServices.GooglePlayServicesListeners() {
                                public void onSuccess() {
                                    // Opens the home screen for a result, then calls onFailure
                                    // only to hide the progress without showing retry and to clear
                                    // the busy flag.
                                    Intent intent = new Intent(MainActivity.this,TSHomeActivity.class);
                                    startActivityForResult(intent, TASK_VIEW_REQUEST);
                                    onFailure();
                                }

                                public void onForceContinue() {
                                    // A forced continue is handled the same as success, so the
                                    // home screen still opens.
                                    onSuccess();
                                }

                                public void onRecovering() {
                                    onFailure();
                                }

                                // A forced quit clears the state and then closes this activity.
                                public void onForceQuit() {
                                    onFailure();
                                    finish();
                                }

                                public void onFailure() {
                                    dismissProgress(false);
                                    setPostLoginInProcess(false);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(Exception exc) {
                Log.e(exc.getMessage()+" At postLoginOperation() of MainActivity");

                Log.i("Alive Status ===>>> "+isAlive);
                if(isAlive) {
                    // The error message is shown and the options appear so the user can retry.
                    Utils.showAlertOnMainThread(MainActivity.this, exc.getMessage());
                    dismissProgress(true);
                    setPostLoginInProcess(false);
                }
            }

            @Override
            public void onForceLogout(Exception exc) {
                Log.e(exc.getMessage()+" At postLoginOperation() of MainActivity");

                if(isAlive) {
                    LogoutManager.getInstance().requestLogout(exc.getMessage());
                    dismissProgress(true);
                    setPostLoginInProcess(false);
                }
            }
        });

        postLoginOperation.execute();
    }

    /**
     * The enterprise profile is read first; if the read throws, the enterprise screen opens
     * instead of the login screen.
     */
    private void requestLoginActivity(String forcedMsg){
        try {
            KeychainManager.storedEnterpriseProfile(getApplicationContext());

            displayLoginActivity(forcedMsg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At requestLoginActivity(...) of MainActivity");
            displayEnterpriseActivity();
        }
    }

    /**
     * The forced message is passed on only when present, so LoginActivity gets no force_msg extra
     * otherwise.
     */
    private void displayLoginActivity(String forcedMsg){
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        if(forcedMsg != null) {
            intent.putExtra("force_msg", forcedMsg);
        }
        startActivityForResult(intent, LOGIN_REQUEST);
    }

    private void displayEnterpriseActivity(){
        Intent intent = new Intent(MainActivity.this, EnterpriseActivity.class);
        startActivityForResult(intent, ENTERPRISE_REQUEST);
    }

    private void doLocationVerification(LocationValidator.LocationValidatorListener listener){
        // Uses the OnOff validation type of LocationValidator; the listener gets the outcome.
        LocationValidator locationValidator = new LocationValidator(this, LocationValidator.LocationValidationType.OnOff);
        locationValidator.validate(listener);
    }

    /**
     * Asks only for fine location. Whether it was already granted is read before the request, so
     * when it is granted now for the first time, real-time tracking is restarted before the
     * caller's listener runs.
     */
    private void doPermissionVerification(final PermissionRequestor.PermissionRequestorListener listener){
        List<String> permissions = new ArrayList<String>();
        permissions.add("android.permission.ACCESS_FINE_LOCATION");

        // The request is built from a copy of the list, taken before the status check and the
        // request.
        final List<String> finalPermissions = new ArrayList<String>(permissions);

        final boolean lastLocPermStatus = PermissionRequestor.isPermissionAccessible(this, permissions.toArray(new String[0]));

        PermissionRequestor permissionRequestor = new PermissionRequestor(new PermissionRequestor.PermissionRequestorListener() {
            @Override
            public void onPermissionGranted() {
                if(!lastLocPermStatus){
                    RTLTrackManager.getInstance().tryRestartRTL();
                }
                listener.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied() {
                listener.onPermissionDenied();
            }
        }, getString(R.string.loc_media_permission_info), PERMISSION_VERIFY_REQUEST, finalPermissions.toArray(new String[0]));
        permissionRequestor.setIconResource(R.drawable.ic_info);
        permissionRequestor.request(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult on MainActivity class created");
        // Result state reported by the child activity; 1101 when none was given
        int activityResult = data != null ? data.getIntExtra(Constants.ResultKeys.ACTIVITY_RESULT.toString(), Constants.RESULT_NONE) : Constants.RESULT_NONE;

        switch (requestCode) {
            // After login: an enterprise result opens the enterprise screen, quit closes the app,
            // and no result starts the post-login setup; any other value does nothing.
            case LOGIN_REQUEST:
                switch(activityResult){
                    case Constants.RESULT_ENTERPRISE:
                        displayEnterpriseActivity();
                        break;
                    case Constants.RESULT_QUIT:
                        finish();
                        break;
                    case Constants.RESULT_NONE:
                        postLoginOperation();
                        break;
                }
                break;
            // When the home screen returns, quit closes the app, while no result or a restart
            // reruns the full check chain from the permission step.
            case TASK_VIEW_REQUEST:
                Log.d("MainActivity OnActivityResult =>> TASK_VIEW_REQUEST > "+activityResult);

                switch(activityResult){
                    case Constants.RESULT_QUIT:
                        finish();
                        break;
                    case Constants.RESULT_NONE:
                    case Constants.RESULT_RESTART:
                        preLoginOperation();
                        break;
                }
                break;
            // After the enterprise screen: OK opens the login screen with no forced message, and
            // quit closes the app; other results are ignored.
            case ENTERPRISE_REQUEST:
                switch(activityResult){
                    case Constants.RESULT_QUIT:
                        finish();
                        break;
                    case Constants.RESULT_OK:
                        displayLoginActivity(null);
                        break;
                }
                break;
        }
    }

    private void logoutAlert(){
        // Only a positive answer asks LogoutManager to log out; cancelling leaves everything as it
        // is.
        mAlertDialogs.actionAlert(this, getString(R.string.logout), getString(R.string.logout_msg), new AlertDialogs.ActionListeners() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int whichButton) {
                LogoutManager.getInstance().requestLogout();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog, int whichButton) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so that any runnable still queued from a pending callback skips its view
        // work.
        isAlive = false;
        // Resets the scanner devices, then clears the street, receipt and resource photo caches,
        // each through the same PhotosCache call.
        ScannerDeviceManager.reset(this);

        ApplicationContext context = ApplicationContext.createInstance(this);
        List<PhotosCache> photosCaches = Arrays.asList(new StreetPhotosCache(context), new ReceiptsPhotosCache(context), new ResourcePhotoCache(context));
        for(PhotosCache photo : photosCaches){
            photo.clearCache();
        }

    }
}
