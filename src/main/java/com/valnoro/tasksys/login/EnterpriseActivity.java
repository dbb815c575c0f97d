/*
 * Lets the user enter an enterprise domain and resolves it through two chained service calls. The
 * first returns the enterprise server URL and the second the enterprise profile. Results are
 * written to the keychain, the application manager and the API preferences, then the activity
 * returns RESULT_OK to its caller and finishes. The screen also offers a language picker that
 * recreates the activity and a link for creating an enterprise. A hidden admin dialog, opened by
 * rapid taps, changes the global host and clears the stored enterprise data. The domain-suffix
 * hint beside the input comes from the global host name and is refreshed after that dialog
 * completes.
 */
package com.valnoro.tasksys.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.valnoro.common.constants.Constants;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.manager.AppCompatActivityManager;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.locale.LocaleManager;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseUrl;
import com.valnoro.common.soundcloud.crop.Log;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.utility.Validation;
import com.valnoro.common.webservice.api.tasksys.ProfileServices;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.url.GlobalSystemUrl;
import com.valnoro.common.webservice.url.ServerUrl;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.ActivityEnterpriseBinding;
import com.valnoro.tasksys.locale.picker.LocalePicker;
import com.valnoro.tasksys.tasksys.admin.AdminPrefDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class EnterpriseActivity extends AppCompatActivityManager {

    private ActivityEnterpriseBinding binding;
    /**
     * Used only inside the admin-button listener below. tapCount counts taps that each came within
     * 500 ms of the previous tap, and lastTapTime holds the previous tap time in milliseconds.
     */
    private AlertDialogs mAlertDialogs;

    private int tapCount = 0;
    private long lastTapTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated on the next line, so the views pick it
        // up.
        setTheme(R.style.FullScreenTheme);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_enterprise);

        mAlertDialogs = new AlertDialogs();

        setupUIComponents();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. This includes the resume after recreate() from the language
        // picker, so both labels are underlined again once the layout is reinflated.
        binding.languageName.setText(Utils.getUnderLineString(binding.languageName.getText().toString()));
        binding.createEnterpriseBtn.setText(Utils.getUnderLineString(getString(R.string.create_enterprise)));
    }

    private void setupUIComponents() {
        // Setup enterprise text
        String enterpriseName = KeychainManager.storedRecentEnterpriseName(this);
        try {
            enterpriseName = ApplicationManager
                    .getInstacne()
                    .getEnterpriseProfile().config.domain;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At setupUIComponents() of EnterpriseActivity.");
        } finally {

            // Runs in both cases, so the field is always filled, the cursor sits at its end and
            // the hint is set.
            binding.enterpriseName.setText(enterpriseName);
            binding.enterpriseName.setSelection(binding.enterpriseName.getText().length());
            updateEnterpriseMessage();
        }
    }

    private void updateEnterpriseMessage() {
        // Setup enterprise url hint
        String hostName = GlobalSystemUrl.getInstance().getHostName(this);
        String enterpriseUrlHint;
        // The hint is the host name from its first dot onward. For example "a.b.c" gives ".b.c",
        // and a name without a dot, such as "host", gives ".host".
        int index = hostName.indexOf('.');
        if (index >= 0) {
            enterpriseUrlHint = hostName.substring(index);
        } else {
            enterpriseUrlHint = "." + hostName;
        }
        binding.enterpriseMsg.setText(enterpriseUrlHint);
    }

    private String getTrimmedEnterpriseText() {
        // Surrounding spaces are stripped so they are not sent as part of the enterprise name in
        // the lookup.
        return binding.enterpriseName.getText().toString().trim();
    }

    private void setupListeners() {
        binding.enterpriseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same path as tapping Continue, including the
                // empty-field check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.continueBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        binding.languageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LocaleManager.Languages[] languages = LocaleManager.Languages.values();
                List<String> displayNames = new ArrayList<>();
                Locale existingLocale = LocaleManager.getLocale(EnterpriseActivity.this);
                final int selectedLocaleIndex[] = new int[]{-1};

                for (int i = 0; i < languages.length; i++) {

                    Locale localeInList = languages[i].getLocale();
                    displayNames.add(languages[i].getDisplayLanguage());

                    if (LocaleManager.compareIfEqual(localeInList, existingLocale)) {
                        selectedLocaleIndex[0] = i;
                    }
                }

                // Show dialog
                new LocalePicker(EnterpriseActivity.this, new LocalePicker.Listener() {
                    @Override
                    public void onLocaleChanged() {
                        // The field error is cleared, and recreate() rebuilds the activity so
                        // every string is reloaded in the newly chosen language.
                        binding.enterpriseName.setError(null);
                        recreate();
                    }
                }).show();
            }
        });

        binding.createEnterpriseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrl(EnterpriseActivity.this, "https://www.company.example/discover", true);
            }
        });

        binding.continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validation validation = new Validation(EnterpriseActivity.this);
                validation.setErrorToElements(true);
                // The profile fetch starts only when checkIfEmpty reports that the field is not
                // empty.
                if (validation.checkIfEmpty(binding.enterpriseName, getString(R.string.enterprise_name))) {

                } else {
                    fetchEnterpriseProfile(getTrimmedEnterpriseText());
                }
            }
        });

        binding.adminPrefBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 500 ms of the previous one increments tapCount, and a slower tap
                // resets it to 0. The first tap of a burst leaves it at 0, so five quick taps
                // reach 4 and open the dialog.
                Long clickTime = Calendar.getInstance().getTimeInMillis();
                Long diff = clickTime - lastTapTime;
                if (diff < 500) {
                    tapCount++;
                } else {
                    tapCount = 0;
                }
                lastTapTime = clickTime;
                if (tapCount == 4) {
                    // Both values are reset. With lastTapTime at 0, the next tap's difference is
                    // large, so a new sequence starts from zero.
                    tapCount = 0;
                    lastTapTime = 0L;
                    showUrlPopUp();
                }

            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // While any fragment is on the back stack the admin button is not clickable, so
                // the hidden gesture works only on the bare enterprise screen.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    binding.adminPrefBtn.setClickable(true);
                } else {
                    binding.adminPrefBtn.setClickable(false);
                }
            }
        });
    }

    private void showUrlPopUp() {
        ArrayList<ServerUrl> servers = new ArrayList<>();
        // The admin dialog lists only the global server.
        servers.add(GlobalSystemUrl.getInstance());
        // showing supported hosts
        AdminPrefDialog adminPrefDialog = new AdminPrefDialog(this, servers, new AdminPrefDialog.AdminPrefDialogListener() {
            @Override
            public void onDonePressed() {
                // After the host changes, the stored enterprise profile, the in-memory profile and
                // the enterprise URL are all cleared. The hint is then recomputed on the UI thread
                // from the new host name.
                KeychainManager.resetEnterpriseProfile(EnterpriseActivity.this);
                ApplicationManager.getInstacne().setEnterpriseProfile(null);
                KeychainManager.resetEnterpriseUrl(EnterpriseActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateEnterpriseMessage();
                    }
                });
            }
        });
        adminPrefDialog.show();
    }

    private void fetchEnterpriseProfile(final String enterpriseName) {
        // The progress dialog is dismissed on every exit path below: success, either failure
        // callback, either force-logout callback and both catch blocks.
        final ProgressDialog progress = Utils.getProgress(
                this,
                getString(R.string.fetch_enterprise_profile),
                getString(R.string.wait)
        );
        try {
            final ProfileServices profileServices = new ProfileServices();
            final ApplicationContext applicationContext = ApplicationContext.createInstance(this);

            // Resolves the typed name to its deployment URL using the host type saved in
            // preferences. The profile request is only made inside this success callback.
            profileServices.getEnterpriseDeployments(
                    applicationContext,
                    ApiServicePreferences.getTaskSystemHostType(this),
                    enterpriseName,
                    new ProfileServices.ProfileServicesListener<AEnterpriseUrl>() {
                        @Override
                        public void onSuccess(AEnterpriseUrl response) {
                            try {
                                // Store url into keychain
                                KeychainManager.storeEnterpriseUrl(applicationContext.getContext(), response);

                                // Modify application preferences
                                TaskSystemUrl taskSystemUrl = new TaskSystemUrl();
                                // The resolved URL is saved as the task-system host and marked
                                // configured before the profile request is issued.
                                taskSystemUrl.requestedUrl = response.getUrl();
                                taskSystemUrl.hostConfigured = true;

                                ApiServicePreferences.savePreferences(
                                        EnterpriseActivity.this,
                                        taskSystemUrl
                                );

                                // Fetch Enterprise profile
                                profileServices.getEnterpriseProfile(
                                        applicationContext,
                                        enterpriseName,
                                        new ProfileServices.ProfileServicesListener<AEnterpriseProfile>() {
                                            @Override
                                            public void onSuccess(AEnterpriseProfile response) {
                                                // Store profile into keychain
                                                KeychainManager.storeEnterpriseProfile(EnterpriseActivity.this, response);

                                                // Store into application manager
                                                ApplicationManager.getInstacne().setEnterpriseProfile(response);

                                                // Reset old recent login email if present
                                                KeychainManager.resetRecentLoginEmail(EnterpriseActivity.this);

                                                // Store recent enterprise name
                                                KeychainManager.storeRecentEnterpriseName(EnterpriseActivity.this, response.config.domain);

                                                // Dismissed before finish() so the dialog does not
                                                // outlive the activity.
                                                progress.dismiss();

                                                // Return result to the caller
                                                Intent intent_login = new Intent();
                                                // The caller receives both the RESULT_OK code and an
                                                // extra carrying Constants.RESULT_OK under the
                                                // activity-result key.
                                                intent_login.putExtra(Constants.ResultKeys.ACTIVITY_RESULT.toString(), Constants.RESULT_OK);
                                                setResult(RESULT_OK, intent_login);
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                progress.dismiss();
                                                // A force logout during the lookup is handled the
                                                // same way as any other failure: the progress dialog
                                                // is dismissed and an alert is shown.
                                                failureOperation(e);
                                            }

                                            @Override
                                            public void onForceLogout(Exception e) {
                                                progress.dismiss();
                                                failureOperation(e);
                                            }
                                        }
                                );

                            } catch (Exception e) {
                                // This catches exceptions thrown while storing the URL, saving
                                // preferences or starting the profile request.
                                e.printStackTrace();
                                progress.dismiss();
                                failureOperation(e);
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            progress.dismiss();
                            failureOperation(e);
                        }

                        @Override
                        public void onForceLogout(Exception e) {
                            progress.dismiss();
                            failureOperation(e);
                        }
                    }
            );

        } catch (JSONException e) {
            // A JSONException raised while setting up the first request ends the flow the same way
            // as a service failure.
            e.printStackTrace();
            progress.dismiss();
            failureOperation(e);
        }
    }

    private void failureOperation(final Exception e) {
        // Posted to the UI thread so the alert can be shown from service callbacks. The alert
        // shows the exception's message under the enterprise-profile error title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.alert(
                        EnterpriseActivity.this,
                        R.string.enterprise_profile_error,
                        e.getMessage(),
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // When the alert is cancelled, focus goes back to the name field
                                // so the user can correct it.
                                launchKeyboard();
                            }
                        }
                );
            }
        });
    }

    private void launchKeyboard() {
        Utils.SoftKeyboard(this, binding.enterpriseName, false);
        // The cursor is placed at the end of the current text, ready for editing.
        binding.enterpriseName.setSelection(binding.enterpriseName.getText().length());
    }
}
