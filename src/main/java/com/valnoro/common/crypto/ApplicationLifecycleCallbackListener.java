package com.valnoro.common.crypto;

import android.app.Application;

/**
 * Interface for implementing callback to perform transitions between the foreground and background
 * actions and events.
 */
public interface ApplicationLifecycleCallbackListener {
    /**
     * Invoked when the whole application moves between foreground and background.
     */
    void onForeground(Application application);
    void onBackground(Application application);
}
