package com.valnoro.common.manager

import android.app.Service
import android.content.Context
import com.valnoro.common.manager.locale.LocaleManager

abstract class ServiceManager : Service() {

    /**
     * Applies the app locale to the service context.
     */
    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here, before onCreate, makes resources loaded by the service use
        // the app locale.
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }
}
