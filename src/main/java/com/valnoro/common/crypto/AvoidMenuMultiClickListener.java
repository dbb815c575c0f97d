package com.valnoro.common.crypto;

import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.valnoro.common.utility.Log;

/**
 * Class for handling menu multi click preventions for selected menu items.
 */
public abstract class AvoidMenuMultiClickListener implements Toolbar.OnMenuItemClickListener {

    public static final long DEFAULT_AVOID_DURATION_MS = 1000L;
    /**
     * Clicks closer together than this many milliseconds to the last accepted click are dropped.
     */
    private long mAvoidDuration;
    private long mLastEventTime;

    public AvoidMenuMultiClickListener(){
        this(DEFAULT_AVOID_DURATION_MS);
    }

    public AvoidMenuMultiClickListener(long avoidDuration){
        mAvoidDuration = avoidDuration;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Testing multiple event clicks
        long eventDifference = SystemClock.elapsedRealtime() - mLastEventTime;
        Log.d("Event Difference: "+ eventDifference);

        // Do the diff verifications
        if (eventDifference > mAvoidDuration) {
            // Update the last click occurred time to the current elapsed time and perform the click
            mLastEventTime = SystemClock.elapsedRealtime();

            // Allow handlee's to click
            return onVerifiedMenuItemClick(item);
        }else {
            // event can be here ignored
            Log.d("Multiple menu item click detected and ignored");
            return false;
        }
    }

    /**
     * This function shall be called upon successful checks executed by this
     * clickListener.
     */
    public abstract boolean onVerifiedMenuItemClick(MenuItem item);
}
