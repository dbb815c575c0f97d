/*
 * Stand-in for com.google.android.gms.security.ProviderInstaller of Google Play services (whose
 * client library works only with the Play services app, which is not here). It would install Play
 * services' security provider; here the platform's own provider stays, so it installs nothing and
 * reports success on the main thread, as the real one reports on the UI thread.
 */
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
