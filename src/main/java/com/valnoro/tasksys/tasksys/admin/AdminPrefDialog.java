/*
 * Full-screen admin settings dialog that reads the current connection preferences from
 * ApiServicePreferences, shows them as radio groups, two dropdowns and one host text field per
 * server URL, and writes them back when the done menu item is pressed. onCreate builds every
 * control and preselects the stored values. Host edits go straight into the shared ServerUrl
 * objects as the user types. onOptionsItemSelected collects the selections and saves them. The
 * protocol, certificate authority, timeout and server URL sections stay hidden until the user
 * enters the fixed password in a secondary input dialog.
 */
package com.valnoro.tasksys.tasksys.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.preferences.ApiServicePreferences;
import com.valnoro.common.webservice.preferences.ApiServicePreferences.TSHostType;
import com.valnoro.common.webservice.url.ServerUrl;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.databinding.DialogAdminPrefBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Needs the hosting Activity, because alerts and the password prompt are shown against it rather
 * than the dialog's own context.
 */
public class AdminPrefDialog extends Dialog {
    private DialogAdminPrefBinding mBinding;
    /**
     * Holds the caller's ServerUrl references, not copies, so edits made in the host fields change
     * those same objects.
     */
    private final List<ServerUrl> mServerUrls = new ArrayList<>();
    private AdminPrefDialogListener mListener;
    private Activity mParentActivity;

    /**
     * Rejects a null listener here and a null URL list in setServerUrls, both with
     * NullPointerException, so later code never has to null-check them.
     */
    public AdminPrefDialog(@NonNull Activity context, List<ServerUrl> serverUrls,
                           AdminPrefDialogListener listener) {
        super(context, R.style.AppTheme);
        if (listener == null) {
            throw new NullPointerException("Dialog preference listener must be non-null");
        }
        mListener = listener;
        mParentActivity = context;
        setServerUrls(serverUrls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then set as the content view, so the binding
        // owns the whole dialog hierarchy.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_admin_pref, null, false);
        setContentView(mBinding.getRoot());
        mBinding.toolbarContent.toolbar.setTitle(getContext().getString(R.string.admin_pref));
        mBinding.toolbarContent.toolbar.setNavigationIcon(R.drawable.nav_back);
        mBinding.toolbarContent.toolbar.inflateMenu(R.menu.ts_done_menu);

        ApiServicePreferences.ServerUrlCertificateAuthority caAuth = ApiServicePreferences.getCertificateAuthority(getContext());
        // Adds one radio button per enum constant and tags each button with its constant. The
        // getSelected helpers read the choice back from that tag instead of from the label text.
        for (ApiServicePreferences.ServerUrlCertificateAuthority ca : ApiServicePreferences.ServerUrlCertificateAuthority.values()) {
            AppCompatRadioButton rb = getRadioButton(ca.toString());
            mBinding.caGroup.addView(rb);
            // The button is checked after it joins the group, so the group records it as its
            // checked button. The later getCheckedRadioButtonId calls rely on that.
            rb.setChecked(ca == caAuth);
            rb.setTag(ca);
        }

        ApiServicePreferences.ServerUrlProtocol protocol = ApiServicePreferences.getProtocol(getContext());
        for (ApiServicePreferences.ServerUrlProtocol serverUrlProtocol : ApiServicePreferences.ServerUrlProtocol.values()) {
            AppCompatRadioButton rb = getRadioButton(serverUrlProtocol.toString());
            mBinding.protocolGroup.addView(rb);
            rb.setChecked(serverUrlProtocol == protocol);
            rb.setTag(serverUrlProtocol);
        }
        // Applies the stored protocol's rule for the certificate panel.
        // toggleAdvanceOptVisibility(false) at the end of onCreate hides the panel again anyway.
        showHideCertAuthPanel(protocol);

        List<String> timeoutVals = new ArrayList<>();
        // Builds the strings "5" through "59", 55 entries, so an entry's position equals its value
        // minus 5.
        for (int i = 5; i < 60; ++i) {
            timeoutVals.add(String.valueOf(i));
        }

        mBinding.timeoutList.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, timeoutVals) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                updateText(tv, position);
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                updateText(tv, position);
                return tv;
            }

            private void updateText(TextView tv, int position) {
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(22);
                tv.setText(getContext().getString(R.string.number_seconds, timeoutVals.get(position)));
            }
        });
        // Looks up the stored timeout by its string form; for example, 30 is found at index 25. A
        // stored value outside 5..59 gives -1, and the dropdown stays on its first entry, 5
        // seconds.
        int location = timeoutVals.indexOf(String.valueOf(ApiServicePreferences.getLocationTimeout(getContext())));
        if(location >= 0) {
            mBinding.timeoutList.setSelection(location);
        }

        final List<TSHostType> tsHostTypeList = Arrays.asList(ApiServicePreferences.TSHostType.values());
        mBinding.tsHostTypeList.setAdapter(new ArrayAdapter<TSHostType>(getContext(),
                android.R.layout.simple_dropdown_item_1line, tsHostTypeList) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                updateText(tv, position);
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                updateText(tv, position);
                return tv;
            }

            private void updateText(TextView tv, int position) {
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(22);
                tv.setText(tsHostTypeList.get(position).getDisplayName(getContext()));
            }
        });
        TSHostType currHostType = ApiServicePreferences.getTaskSystemHostType(getContext());
        // Starts at position 1 because position 0 is already the dropdown's default selection. The
        // stored host type therefore ends up selected wherever it sits in the list.
        for (int pos = 1; pos < tsHostTypeList.size(); ++pos) {
            if (tsHostTypeList.get(pos) == currHostType) {
                mBinding.tsHostTypeList.setSelection(pos);
                break;
            }
        }

        for (final ServerUrl url : mServerUrls) {
            // Seeds requestedUrl from the URL's current host name, so pressing done with no edits
            // saves the existing hosts unchanged.
            url.requestedUrl = url.getHostName(getContext(), false);

            View child = LayoutInflater.from(getContext()).inflate(R.layout.material_title_value,
                    findViewById(R.id.layout_root), false);
            child.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.header_content_margin), 0, 0);
            TextInputLayout inputLayout = child.findViewById(R.id.value_layout);

            final AppCompatAutoCompleteTextView hostTxt = child.findViewById(R.id.value);
            inputLayout.setHint(url.getIdentityName(getContext()));
            hostTxt.setText(url.requestedUrl);
            hostTxt.setTag(url);
            // Only afterTextChanged does any work; the other two callbacks are required by
            // TextWatcher and left empty.
            hostTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    ;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ServerUrl url = (ServerUrl) hostTxt.getTag();
                    url.requestedUrl = s.toString();
                    // A URL counts as configured only when its text has non-whitespace content;
                    // for example, "  " sets hostConfigured to false.
                    url.hostConfigured = !url.requestedUrl.trim().isEmpty();
                }
            });
            mBinding.serverUrlContent.addView(child);
        }

        // Back navigation just dismisses. Host text typed before that has already been written
        // into the ServerUrl objects, but none of the other selections are saved.
        mBinding.toolbarContent.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The toolbar is not the window's action bar, so its menu clicks are forwarded by hand to
        // onOptionsItemSelected.
        mBinding.toolbarContent.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return AdminPrefDialog.this.onOptionsItemSelected(menuItem);
            }
        });

        // Keeps the certificate authority panel visible only while https is the checked protocol.
        mBinding.protocolGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showHideCertAuthPanel(getSelectedProtocol(checkedId));
            }
        });

        mBinding.advanceOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a password prompt on the parent activity. A match reveals the advanced
                // sections, anything else shows an invalid-password alert, and cancelling does
                // nothing.
                new AlertDialogs().inputDialog(mParentActivity, mParentActivity.getString(R.string.password), null,
                        new AlertDialogs.InputListeners() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog, AppCompatEditText inputText, int which) {
                                // Compares the exact text with no trimming, so any extra
                                // whitespace counts as a wrong password.
                                if(inputText.getText().toString().equals("*****")) {
                                    AdminPrefDialog.this.toggleAdvanceOptVisibility(true);
                                } else  {
                                    Utils.alert(mParentActivity, mParentActivity.getString(R.string.invalid_password));
                                }
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });
        // Runs last so the dialog always opens with the advanced sections collapsed, whatever
        // showHideCertAuthPanel set earlier.
        toggleAdvanceOptVisibility(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done reads all four selections through their tags and adapters, parses the timeout
        // string back to an Integer, and saves them in one call.
        if (item.getItemId() == R.id.action_done) {
            // Passes a new list holding the same ServerUrl objects, so the save works from a
            // separate list of the current entries.
            List<ServerUrl> serverUrls = new ArrayList<>();
            serverUrls.addAll(mServerUrls);
            try {
                ApiServicePreferences.savePreferences(getContext(),
                        (TSHostType) mBinding.tsHostTypeList.getSelectedItem(),
                        getSelectedProtocol(),
                        getSelectedCertAuth(),
                        serverUrls,
                        Integer.valueOf((String) mBinding.timeoutList.getSelectedItem()));

                // Notifies the listener and closes the dialog only after savePreferences returns
                // normally.
                mListener.onDonePressed();
                dismiss();
            } catch(IllegalArgumentException ex) {
                ex.printStackTrace();
                Utils.alert(mParentActivity, ex.getMessage());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the held list's contents instead of reassigning the field, which is final.
     */
    private void setServerUrls(List<ServerUrl> serverUrls) {
        if (serverUrls == null) {
            throw new NullPointerException("Server urls can't be null");
        }
        mServerUrls.clear();
        mServerUrls.addAll(serverUrls);
    }

    /**
     * Maps a protocol to panel visibility: https shows the panel, and every other constant hides
     * it.
     */
    private void showHideCertAuthPanel(ApiServicePreferences.ServerUrlProtocol protocol) {
        boolean visible = protocol == ApiServicePreferences.ServerUrlProtocol.https;
        setCertAuthPanelVisibility(visible);
    }

    private void setCertAuthPanelVisibility(boolean visible) {
        mBinding.caContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds an unlabelled-id radio button with white 18sp text. The RadioGroup assigns it an id
     * when it is added, which getCheckedRadioButtonId then reports.
     */
    private AppCompatRadioButton getRadioButton(String text) {
        AppCompatRadioButton rb = new AppCompatRadioButton(getContext());
        rb.setText(text);
        rb.setTextColor(Color.WHITE);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rb.setPadding(5, 0, 5, 0);
        return rb;
    }

    private ApiServicePreferences.ServerUrlProtocol getSelectedProtocol() {
        return getSelectedProtocol(mBinding.protocolGroup.getCheckedRadioButtonId());
    }

    /**
     * Resolves a checked-button id to its button within the group and returns the enum constant
     * stored in its tag by onCreate.
     */
    private ApiServicePreferences.ServerUrlProtocol getSelectedProtocol(int checkedId) {
        RadioButton rb = mBinding.protocolGroup.findViewById(checkedId);
        return (ApiServicePreferences.ServerUrlProtocol) rb.getTag();
    }

    private ApiServicePreferences.ServerUrlCertificateAuthority getSelectedCertAuth() {
        return getSelectedCertAuth(mBinding.caGroup.getCheckedRadioButtonId());
    }

    /**
     * Same lookup as the protocol version, but against the certificate authority group and its
     * tags.
     */
    private ApiServicePreferences.ServerUrlCertificateAuthority getSelectedCertAuth(int checkedId) {
        RadioButton rb = mBinding.caGroup.findViewById(checkedId);
        return (ApiServicePreferences.ServerUrlCertificateAuthority) rb.getTag();
    }

    /**
     * Shows all four advanced sections and hides the button that opens the password prompt, or
     * does the reverse, so only one of the two is on screen at a time.
     */
    private void toggleAdvanceOptVisibility(boolean visible) {
        if(visible) {
            mBinding.protocolContent.setVisibility(View.VISIBLE);
            mBinding.caContent.setVisibility(View.VISIBLE);
            mBinding.locationTimeoutContent.setVisibility(View.VISIBLE);
            mBinding.serverUrlContent.setVisibility(View.VISIBLE);
            mBinding.advanceOptions.setVisibility(View.GONE);
        } else {
            mBinding.protocolContent.setVisibility(View.GONE);
            mBinding.caContent.setVisibility(View.GONE);
            mBinding.locationTimeoutContent.setVisibility(View.GONE);
            mBinding.serverUrlContent.setVisibility(View.GONE);
            mBinding.advanceOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for when preferences have been saved successfully.
     */
    public interface AdminPrefDialogListener {
        void onDonePressed();
    }

}
