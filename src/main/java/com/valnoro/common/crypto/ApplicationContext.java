package com.valnoro.common.crypto;

import android.content.Context;
import android.os.Build;

import com.valnoro.common.manager.locale.LocaleManager;

/**
 * Application context wrapper which applies the configured locale
 * to the application context.
 */
public class ApplicationContext {
    private Context context;

    public static ApplicationContext createInstance(Context context) {
        return new ApplicationContext(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Locale is applied only on API 24 and later; older versions keep the plain application
     * context. The stored context is the one returned by LocaleManager, not the one passed in.
     */
    public ApplicationContext(final Context context) {

        // Fetch application context, and perform the locale change
        this.context = context.getApplicationContext();

        // Save and recreate config details past Api level 24
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            this.context = LocaleManager.setLocale(this.context);
        }
    }
}
