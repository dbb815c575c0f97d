package com.valnoro.common.soundcloud.crop;

/**
 * Logging of the crop screens, under one tag.
 */
public class Log {
    private static final String TAG = "android-crop";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        android.util.Log.e(TAG, String.valueOf(msg), e);
    }
}
