/*
 * Reads and writes API connection settings in Preferences: protocol, certificate authority,
 * location timeout, task-system host type and each server URL's host. Each getter reads a stored
 * string or int and falls back to a fixed default when the value is blank, null or not a valid
 * enum name, logging the exception. savePreferences first validates the settings in non-debug
 * builds when any URL points at the default host, then writes every key and commits once. The
 * varargs overload saves new URLs together with the settings currently stored, and reset removes
 * one URL's stored host name.
 */
package com.valnoro.common.webservice.preferences;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.preferences.Preferences;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.url.ServerUrl;
import com.valnoro.common.webservice.url.TaskSystemUrl;

import java.util.Arrays;
import java.util.List;

public class ApiServicePreferences {

    /**
     * Preference keys; the enum values are stored under them as their names, which the getters
     * parse back with valueOf.
     */
    private static final String kApiCA = "api_ca";
    private static final String kApiProtocol = "api_protocol";
    private static final String kLocationTimeout = "location_timeout";
    private static final String kTSHostType = "ts_host_type";

    /**
     * Used both as the fallback for a stored 0 and as the only timeout accepted for the default
     * host outside debug builds.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    public enum ServerUrlProtocol {
        http, https
    }

    public enum ServerUrlCertificateAuthority {
        CertifiedAuthority, SelfSigned
    }

    public enum TSHostType{
        DEFAULT {
            @Override
            public String getDisplayName(Context context) {
                return context.getString(R.string.default_txt);
            }
        }, PROD {
            @Override
            public String getDisplayName(Context context) {
                return context.getString(R.string.force_prod);
            }
        }, UAT {
            @Override
            public String getDisplayName(Context context) {
                return context.getString(R.string.force_uat);
            }
        };

        /**
         * Returns a localized label for each host type, read from string resources.
         */
        public abstract String getDisplayName(Context context);
    }

    public static ServerUrlProtocol getProtocol(Context context) {
        String protocolPref = new Preferences(context).get(kApiProtocol);
        ServerUrlProtocol protocol = ServerUrlProtocol.https;
        try {
            // A blank value falls back to the default_protocol resource; a name that is not valid,
            // e.g. "ftp" or "HTTPS" (valueOf is case-sensitive), throws IllegalArgumentException
            // and https is kept.
            protocol = protocolPref.isEmpty() ? ServerUrlProtocol.valueOf(context.getString(R.string.default_protocol))
                    : ServerUrlProtocol.valueOf(protocolPref);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getServerProtocol(...) of ServerUrl");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getServerProtocol(...) of ServerUrl");
        }
        return protocol;
    }

    public static ServerUrlCertificateAuthority getCertificateAuthority(Context context) {
        String certAuthPref = new Preferences(context).get(kApiCA);
        ServerUrlCertificateAuthority certAuth = ServerUrlCertificateAuthority.CertifiedAuthority;
        try {
            // Same pattern as getProtocol: blank uses the default_cert_auth resource, and a value
            // that cannot be parsed leaves CertifiedAuthority.
            certAuth = certAuthPref.isEmpty() ? ServerUrlCertificateAuthority.valueOf(context.getString(R.string.default_cert_auth))
                    : ServerUrlCertificateAuthority.valueOf(certAuthPref);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getCertificateAuthority(...) of ApiServicePreferences");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getCertificateAuthority(...) of ApiServicePreferences");
        }
        return certAuth;
    }

    public static int getLocationTimeout(Context context) {
        int timeout = DEFAULT_TIMEOUT;
        try {
            int timeoutPref = new Preferences(context).getInt(kLocationTimeout);
            // 0 maps to 30; any other value, including a negative one, is returned unchanged.
            timeout = timeoutPref == 0 ? DEFAULT_TIMEOUT : timeoutPref;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getLocationTimeout(...) of ApiServicePreferences");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getLocationTimeout(...) of ApiServicePreferences");
        }
        return timeout;
    }

    public static TSHostType getTaskSystemHostType(Context context){
        String hostTypePref = new Preferences(context).get(kTSHostType);
        TSHostType hostType = TSHostType.DEFAULT;
        try {
            // A blank value goes straight to DEFAULT with no resource lookup; an unknown name also
            // ends as DEFAULT.
            hostType = hostTypePref.isEmpty() ? TSHostType.DEFAULT : TSHostType.valueOf(hostTypePref);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getCertificateAuthority(...) of ApiServicePreferences");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(ex.getMessage() + " At getCertificateAuthority(...) of ApiServicePreferences");
        }
        return hostType;
    }

    public static void savePreferences(Context context, TSHostType hostType, ServerUrlProtocol protocol, ServerUrlCertificateAuthority certificateAuthority, List<ServerUrl> urls, int locationTimeout) throws IllegalArgumentException {
        // Checks run only outside debug builds and only when some URL is blank or the default
        // host; they are tested in order protocol, certificate authority, timeout, and the first
        // failure throws a localized message before anything is written. Example: a release build
        // with a blank URL and timeout 45 throws invalid_timeout_msg.
        if (!ApplicationManager.getInstacne().isDebug() && isDefaultHost(context, urls)) {
            if (protocol != ServerUrlProtocol.https) {
                throw new IllegalArgumentException(context.getString(R.string.invalid_protocol));
            } else if (certificateAuthority != ServerUrlCertificateAuthority.CertifiedAuthority) {
                throw new IllegalArgumentException(context.getString(R.string.invalid_certificate_msg));
            } else if (locationTimeout != DEFAULT_TIMEOUT) {
                throw new IllegalArgumentException(context.getString(R.string.invalid_timeout_msg));
            }
        }

        Preferences pref = new Preferences(context);
        pref.set(kTSHostType, hostType.toString());
        // A null protocol is stored as null, which getProtocol later treats like a missing value.
        pref.set(kApiProtocol, protocol == null ? null : protocol.toString());
        pref.set(kApiCA, certificateAuthority.toString());
        pref.set(kLocationTimeout, locationTimeout);

        // Each URL writes its requested host under its own host-name key and its configured flag
        // under a separate key.
        for (ServerUrl url : urls) {
            pref.set(url.getHostNameConfigKey(), url.requestedUrl);
            pref.setBoolean(url.getHostConfiguredKey(), url.hostConfigured);
        }

        pref.commit();
    }

    public static void savePreferences(Context context, ServerUrl... urls) throws IllegalArgumentException{

        // Current stored settings are read back and saved again with the new URLs, so the
        // default-host checks still apply; for example, a stored http protocol makes this throw in
        // a release build once a default-host URL is passed.
        savePreferences(context,
                getTaskSystemHostType(context),
                getProtocol(context),
                getCertificateAuthority(context),
                Arrays.asList(urls),
                getLocationTimeout(context));
    }

    public static void reset(Context context, TaskSystemUrl urlToReset) {
        Preferences pref = new Preferences(context);
        // Only the host-name key is removed; the URL's configured flag stays stored.
        pref.removeKey(urlToReset.getHostNameConfigKey());
        pref.commit();
    }

    /**
     * Returns true as soon as any URL has a null or empty requested host or reports the default
     * host, e.g. [custom, blank] gives true at the second element; an empty list gives false.
     */
    private static boolean isDefaultHost(Context context, List<ServerUrl> urls){
        boolean isDefaultHost = false;
        for (ServerUrl url : urls) {
            if (url.requestedUrl == null || url.requestedUrl.isEmpty() || url.isRequestedDefaultHost(context)){
                isDefaultHost = true;
            } else {
                isDefaultHost = false;
            }

            if (isDefaultHost){
                break;
            }
        }

        return isDefaultHost;
    }
}
