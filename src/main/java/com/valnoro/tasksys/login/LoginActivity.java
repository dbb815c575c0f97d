/*
 * Runs the sign-in screen. It checks the email and password fields and posts them through
 * ProfileServices; on success it stores the token, user profile, first network setting and email
 * in KeychainManager, starts SignalR and RTL tracking, and finishes with RESULT_OK. The screen's
 * colors and logo come from the enterprise profile held by ApplicationManager. Every login attempt
 * is logged to Firebase Analytics with its duration, and failures are shown in alerts. Server
 * error 104002 instead offers a change-password page, opened in a Custom Tab or in
 * ForgotPasswordActivity. The enterprise button finishes with a result extra that returns control
 * to the caller.
 */
package com.valnoro.tasksys.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valnoro.common.constants.Constants;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.manager.AppCompatActivityManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.login.UserLoginResponse;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.utility.Validation;
import com.valnoro.common.webservice.api.tasksys.ProfileServices;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.ActivityLoginBinding;
import com.valnoro.tasksys.forgotpassword.ForgotPasswordActivity;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivityManager {

    /**
     * Intent extra key; when the starting intent carries a string under it, setupUIComponents
     * shows that text in an alert as soon as the screen opens.
     */
    public static final String FORCE_LOGOUT_MSG = "force_msg";

    private ActivityLoginBinding mBinding;
    /**
     * Used only for the switch-enterprise confirmation dialog.
     */
    private AlertDialogs mAlertDialogs;

    private String forceLogoutMsg;

    private int tapCount = 0;
    private long lastTapTime = 0;


    // Life Cycle Operation

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the layout inflated
        // below uses FullScreenTheme.
        setTheme(R.style.FullScreenTheme);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        mAlertDialogs = new AlertDialogs();

        // Listeners are attached before setupUIComponents runs, so setting the DC switch from
        // storage also calls the change listener, which writes back the same stored value.
        initializeListeners();
        setupUIComponents();
    }


    // Setup操作

    private void setupUIComponents() {
        // The DC mode switch shows the stored setting; it is the way into the clerk screens.
        mBinding.dcSwitch.setChecked(KeychainManager.isDCMode(this));

        // Both link-style buttons keep their layout text and are only rewrapped as underlined
        // strings.
        mBinding.forgotPasswordBtn.setText(Utils.getUnderLineString(mBinding.forgotPasswordBtn.getText().toString()));
        mBinding.enterpriseConfigBtn.setText(Utils.getUnderLineString(mBinding.enterpriseConfigBtn.getText().toString()));

        // 強制登出訊息
        forceLogoutMsg = getIntent().getStringExtra(FORCE_LOGOUT_MSG);
        // Without the extra the field stays null and no alert appears.
        if (forceLogoutMsg != null) {
            Utils.alert(this, forceLogoutMsg);
        }

        // EdiText
        mBinding.email.setText(KeychainManager.storedRecentLoginEmail(this));
        // When a stored email is prefilled, focus moves straight to the password field; an empty
        // stored value leaves focus where the layout puts it.
        if (mBinding.email.getText().toString().length() > 0) {
            mBinding.password.requestFocus();
        }

        // Config Enterprise Profile Data
        configureEnterprise();
    }

    private void configureEnterprise() {
        AEnterpriseProfile enterpriseProfile = ApplicationManager.getInstacne().getEnterpriseProfile();
        // With no enterprise profile loaded, the layout's own background and default logo stay
        // unchanged.
        if (enterpriseProfile != null) {
            // Set Theme Color
            int color = enterpriseProfile.config.theme.backgroundColor;
            // One theme color is applied to the window background, the status bar and the
            // navigation bar alike.
            getWindow().getDecorView().setBackgroundColor(color);
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);

            // Load Logo Image
            setupEnterpriseLogo(enterpriseProfile.config.theme.mobileLogo, enterpriseProfile.config.theme.aspectRatio);
        }
    }

    private void setupEnterpriseLogo(String logoUrl, float aspectRatio) {
        // An empty logo URL selects the bundled white logo instead of a network load.
        if (logoUrl.isEmpty()) {
            mBinding.logo.setImageResource(R.drawable.logo_white);
        } else {
            int defaultWidth = AppUtils.getDeviceScreenWidth(this);
            // The image is sized to the screen width less the percentage from Utils.getPercentage,
            // with height taken from the aspect ratio and truncated by the int cast. For example,
            // if that call returns 108 for a 1080 px screen, width is 972, and a ratio of 2.0
            // gives a height of 486.
            int width = (defaultWidth - Utils.getPercentage(defaultWidth, 10));
            int height = (int) (width / aspectRatio);
            ImageLoader imageLoader = new ImageLoader(FileCache.StorageType.EXTERNAL_FILES, this, width, height,
                    ImageLoader.TransformationType.RoundedCorner);
            // The horizontal-dots drawable is passed as the placeholder while the logo loads.
            imageLoader.loadImage(logoUrl, R.drawable.dots_horizontal, mBinding.logo, true);
        }
    }


    // LoginActivity Action

    private void initializeListeners() {
        mBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full validation, password included, must pass before a login request is sent.
                if (isValidCredentials(true)) {
                    loginOperation(mBinding.email.getText().toString(), mBinding.password.getText().toString());
                }
            }
        });

        mBinding.forgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password screen opens only when Utils.isNetworkConnected reports a
                // connection; its second argument is true.
                if (Utils.isNetworkConnected(LoginActivity.this, true)) {
                    startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                }
            }
        });

        mBinding.enterpriseConfigBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterpriseConfigDecisionAlert();
            }
        });

        mBinding.dcSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written to the keychain at once, so the choice persists without a
                // login.
                KeychainManager.setDCMode(buttonView.getContext(), isChecked);
            }
        });

        mBinding.email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Next only the email is validated; a valid email moves focus to the password
                // field by hand.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (isValidCredentials(false)) {
                        mBinding.password.requestFocus();
                    }
                    // The Next action is consumed whether or not the email was valid, so focus
                    // never moves on its own past a bad email.
                    return true;
                }
                return false;
            }
        });

        mBinding.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // When the fields are valid the login starts and false is returned, so the
                    // standard TextView handling for Done still runs, which hides the keyboard.
                    if (isValidCredentials(true)) {
                        loginOperation(mBinding.email.getText().toString(), mBinding.password.getText().toString());
                    } else {
                        // When validation fails the Done action is consumed and the keyboard stays
                        // open for correction.
                        return true;
                    }
                }
                // Any other action id falls through to the standard handling.
                return false;
            }
        });
    }

    private void enterpriseConfigDecisionAlert() {
        // Asks the user to confirm before leaving the screen to pick another enterprise; the
        // negative choice does nothing.
        mAlertDialogs.actionAlert(this, getString(R.string.switch_enterprise), getString(R.string.switch_enterprise_msg),
                new AlertDialogs.ActionListeners() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        Intent resultIntent = new Intent();
                        // The Constants.RESULT_ENTERPRISE extra lets the caller tell this exit
                        // apart from a successful login, which sets RESULT_OK with no data.
                        resultIntent.putExtra(Constants.ResultKeys.ACTIVITY_RESULT.toString(), Constants.RESULT_ENTERPRISE);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }


    // Custom Function

    private boolean isValidCredentials(boolean isPasswordCheck) {
        // Focus and error marking are turned on, so the first field that fails gets focus and
        // shows its error.
        Validation validation = new Validation(this);
        validation.setFoccusToElements(true);
        validation.setErrorToElements(true);

        boolean result;

        // The email must be non-empty and then pass validEmailSimple. The password is tested only
        // when isPasswordCheck is true and the email already passed. For example, an empty email
        // with a filled password returns false without touching the password field, so only one
        // error shows at a time.
        if (validation.checkIfEmpty(mBinding.email, getString(R.string.email))) {
            result = false;
        } else {
            result = validation.validEmailSimple(mBinding.email, getString(R.string.email));
        }

        if (isPasswordCheck) {
            if (result) {
                result = !validation.checkIfEmpty(mBinding.password, getString(R.string.password));
            }
        }

        Log.d("Valid Status ===>>> " + result);
        return result;
    }

    private void loginOperation(final String email, final String password) {
        // The start time is captured before the request so that sendLoginEvent can report the
        // elapsed time for every outcome.
        final Date beginTime = Calendar.getInstance().getTime();

        // The dialog is dismissed on each of the four exit paths below: success, failure, forced
        // logout and the JSONException catch.
        final ProgressDialog progress = Utils.getProgress(this, getString(R.string.signing_in), getString(R.string.wait));
        try {
            ProfileServices profileServices = new ProfileServices();
            profileServices.postLoginOperation(ApplicationContext.createInstance(this), email, password, new ProfileServices.ProfileServicesListener<UserLoginResponse>() {
                @Override
                public void onSuccess(UserLoginResponse response) {
                    sendLoginEvent(beginTime, null); // Firebase logging

                    // Store Login Info
                    KeychainManager.storeAccessToken(LoginActivity.this, response.token);
                    KeychainManager.storeUserProfile(LoginActivity.this, response.userProfile);
                    // Only the first network setting is stored, and only when the list is
                    // non-empty; an empty list leaves the stored network profile untouched.
                    if (!response.networkSettings.isEmpty()) {
                        KeychainManager.storeNetworkProfile(LoginActivity.this, response.networkSettings.get(0));
                    }
                    // The email stored here is what setupUIComponents prefills on the next visit.
                    KeychainManager.storeRecentLoginEmail(LoginActivity.this, email);

                    // Start SignalR Service
                    ValnoroAppManager.getAppInstance().startSignalR(true);

                    // Start RTL tracking
                    RTLTrackManager.getInstance().startTracker();

                    // Sync RTL track status
                    RTLTrackManager.getInstance().syncRTLTrackStatus();

                    progress.dismiss();

                    // The activity finishes with RESULT_OK and no extras, which distinguishes it
                    // from the enterprise-switch exit.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    sendLoginEvent(beginTime, e); // Firebase logging

                    progress.dismiss();
                    failureOperation(e);
                }

                @Override
                public void onForceLogout(Exception e) {
                    // A forced logout during sign-in is reported and shown exactly like an
                    // ordinary failure.
                    sendLoginEvent(beginTime, e); // Firebase logging

                    progress.dismiss();
                    failureOperation(e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendLoginEvent(beginTime, e); // Firebase logging

            progress.dismiss();
            failureOperation(e);
        }
    }

    // Firebase Analytics Operation
    private void sendLoginEvent(Date beginTime, Exception exception) {
        // The method is always "Valnoro". Success adds SUCCESS=true and failure adds the exception
        // message under "Exception", so a failed event has no SUCCESS key at all. Duration is the
        // difference from Utils.getDateDiff in seconds between beginTime and now.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "Valnoro");
        if (exception == null) {
            params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
        } else {
            params.putString("Exception", exception.getMessage());
        }
        Date endTime = Calendar.getInstance().getTime();
        params.putLong("Duration", Utils.getDateDiff(beginTime, endTime, TimeUnit.SECONDS));
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }

    private void failureOperation(final Exception e) {
        // The alert work is posted with runOnUiThread, so dialogs reach the main thread whichever
        // thread the service callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 錯誤碼 104002，Show 修改密碼
                if (e instanceof JResponseError && ((JResponseError) e).getCode() == 104002) {

                    // This applies only when the error is a JResponseError with code 104002. The
                    // dialog then offers a change-password button whose handler looks for a URL:
                    // no enterprise profile shows an error; an empty stored URL triggers a profile
                    // reload; a non-empty URL opens directly.
                    Utils.decisionAlert(LoginActivity.this, R.string.login_error, e.getMessage(), getString(R.string.change_password),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AEnterpriseProfile enterpriseProfile = ApplicationManager.getInstacne().getEnterpriseProfile();
                                    if (enterpriseProfile == null) {
                                        failureAlert(getString(R.string.enterprise_profile_error));

                                    } else {
                                        // Enterprise Profile 存在 & 沒有修改密碼網址
                                        if (enterpriseProfile.config.changePasswordUrl.isEmpty()) {
                                            // The reload refreshes the stored and in-memory
                                            // profile first. The page opens only if the fresh
                                            // profile now has a URL; otherwise
                                            // change_password_error is shown.
                                            reloadEnterpriseProfile(enterpriseProfile.config.domain, new ProfileServices.ProfileServicesListener<AEnterpriseProfile>() {
                                                @Override
                                                public void onSuccess(AEnterpriseProfile response) {
                                                    if (response.config.changePasswordUrl.isEmpty()) {
                                                        failureAlert(getString(R.string.change_password_error));
                                                    } else {
                                                        openBrowser(response.config.changePasswordUrl);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Exception ex) {
                                                    failureAlert(ex.getMessage());
                                                }

                                                @Override
                                                public void onForceLogout(Exception ex) {
                                                    failureAlert(ex.getMessage());
                                                }
                                            });

                                        } else {
                                            // Enterprise Profile 存在 & 有修改密碼網址
                                            openBrowser(enterpriseProfile.config.changePasswordUrl);
                                        }
                                    }
                                }
                            }, null, null);

                    // Error Alert
                } else {
                    // Any other error, including a JSONException from the request setup, shows
                    // just its message.
                    failureAlert(e.getMessage());
                }
            }
        });
    }

    private void reloadEnterpriseProfile(String domain, final ProfileServices.ProfileServicesListener<AEnterpriseProfile> listener) {
        // Fetches the profile for the given domain. On success it stores the profile in the
        // keychain and in ApplicationManager, so later reads of getEnterpriseProfile see the new
        // data. Every outcome dismisses the progress dialog and then forwards to the listener if
        // one is given. A JSONException while building the request is passed to onFailure.
        final ProgressDialog progress = Utils.getProgress(this, getString(R.string.fetch_enterprise_profile), getString(R.string.wait));
        try {
            ProfileServices profileServices = new ProfileServices();
            profileServices.getEnterpriseProfile(ApplicationContext.createInstance(this), domain, new ProfileServices.ProfileServicesListener<AEnterpriseProfile>() {
                @Override
                public void onSuccess(AEnterpriseProfile response) {
                    // Store EnterpriseProfile
                    KeychainManager.storeEnterpriseProfile(LoginActivity.this, response);
                    ApplicationManager.getInstacne().setEnterpriseProfile(response);

                    progress.dismiss();
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    ex.printStackTrace();
                    progress.dismiss();
                    if (listener != null) {
                        listener.onFailure(ex);
                    }
                }

                @Override
                public void onForceLogout(Exception ex) {
                    ex.printStackTrace();
                    progress.dismiss();
                    if (listener != null) {
                        listener.onForceLogout(ex);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            progress.dismiss();
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }

    private void failureAlert(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the alert is cancelled, the keyboard reopens on the email field with the
                // cursor placed after the last character.
                Utils.alert(LoginActivity.this, R.string.login_error, errorMsg, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Utils.SoftKeyboard(LoginActivity.this, mBinding.email, true);
                        mBinding.email.setSelection(mBinding.email.getText().length());
                    }
                });
            }
        });
    }

    private void openBrowser(final String requestedUrl) {
        String emailStr = mBinding.email.getText().toString();
        final String url = "?userName=" + Uri.encode(emailStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fall back to the in-app page when no Custom Tabs browser is present
                ArrayList<ResolveInfo> customTabsArray = getCustomTabsPackages(LoginActivity.this);
                // An empty list means no installed browser supports Custom Tabs, so the same full
                // URL is passed as "requested_url" to ForgotPasswordActivity instead.
                if (customTabsArray.isEmpty()) {
                    Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("requested_url", requestedUrl + url);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // The tab toolbar uses the current theme's colorPrimary. It slides up on entry
                    // and down on exit, and -1 leaves the paired side without an animation.
                    builder.setToolbarColor(Utils.getThemeAttrColor(LoginActivity.this, R.attr.colorPrimary));
                    builder.setStartAnimations(LoginActivity.this, R.anim.slide_up, -1);
                    builder.setExitAnimations(LoginActivity.this, -1, R.anim.slide_down);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(LoginActivity.this, Uri.parse(requestedUrl + url));
                }
            }
        });
    }

    private ArrayList<ResolveInfo> getCustomTabsPackages(Context context) {
        // Collects apps that handle a browsable VIEW intent for an http URI and keeps only those
        // whose package also resolves the Custom Tabs service action. The result may be empty but
        // is never null.
        PackageManager pm = context.getPackageManager();
        // Get default VIEW intent handler.
        Intent activityIntent = new Intent();
        activityIntent.setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        ArrayList<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }
        return packagesSupportingCustomTabs;
    }
}
