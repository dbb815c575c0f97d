package com.valnoro.common.customwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose spinner can be started and stopped from any thread.
 */
public class SwipeRefreshLayoutX extends SwipeRefreshLayout {

    public SwipeRefreshLayoutX(@NonNull Context context) {
        super(context);
    }

    public SwipeRefreshLayoutX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRefreshing() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }

    public void stopRefreshing() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }
}
