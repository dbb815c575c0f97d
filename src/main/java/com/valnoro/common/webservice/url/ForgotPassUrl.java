package com.valnoro.common.webservice.url;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;

/**
 * Used when website is needed instead of a web service. UI part will take care of interpreting this link.
 */
public class ForgotPassUrl extends ServerUrl {

    private static ForgotPassUrl instance;

    /**
     * Created on first call and then reused, so every caller shares one instance and its public
     * fields.
     */
    public static ForgotPassUrl getInstance() {
        if (instance == null) {
            instance = new ForgotPassUrl();
        }
        return instance;
    }

    /**
     * Uses the forgot-password URL from the enterprise profile when one is loaded and names one,
     * and otherwise the built-in default page over https.
     */
    public String getDefaultUrl(Context context) {
        StringBuilder url = new StringBuilder();
        AEnterpriseProfile ans = ApplicationManager.getInstacne().getEnterpriseProfile();
        if (ans == null || ans.config.forgotPasswordUrl == null || ans.config.forgotPasswordUrl.isEmpty()) {
            url.append("https://").append(getDefaultHostName(context));
        } else {
            url.append(ans.config.forgotPasswordUrl);
        }

        return url.toString();
    }

    @Override
    public String getIdentityName(Context context) {
        return context.getString(R.string.forgot_password_host_name);
    }

    @Override
    public String getDefaultHostName(Context context) {
        return "company.example/Account/ForgotPassword";
    }

    /**
     * The key differs from the other hosts' keys, so this host's configured flag is stored
     * separately.
     */
    @Override
    public String getHostConfiguredKey() {
        return "forget_api_configured";
    }

    /**
     * Separate key, so a configured forgot-password URL never overwrites an API host.
     */
    @Override
    public String getHostNameConfigKey() {
        return "forget_pass_url";
    }
}
