package com.valnoro.common.crypto;

import android.os.SystemClock;
import android.view.View;

import com.valnoro.common.utility.Log;

/**
 * Class for handling multi click preventions for selected views
 */
public abstract class AvoidMultiClickListener implements View.OnClickListener {

    public static final long DEFAULT_AVOID_DURATION_MS = 1000L;
    private long mAvoidDuration;
    private long mLastEventTime;

    public AvoidMultiClickListener(){
        this(DEFAULT_AVOID_DURATION_MS);
    }

    public AvoidMultiClickListener(long avoidDuration){
        mAvoidDuration = avoidDuration;
    }

    @Override
    public void onClick(View view) {
        // Testing multiple event clicks
        long eventDifference = SystemClock.elapsedRealtime() - mLastEventTime;
        Log.d("Event Difference: "+ eventDifference);

        // Do the diff verifications
        if (eventDifference > mAvoidDuration) {
            // Consider firing the executor here
            onVerifiedClick(view);

            // Update the last click occurred time to the current elapsed time
            mLastEventTime = SystemClock.elapsedRealtime();
        }else {
            // event can be here ignored
            Log.d("Multiple click detected and ignored");
        }
    }

    /**
     * This function shall be called upon successful checks executed by this
     * clickListener.
     */
    public abstract void onVerifiedClick(View view);
}
