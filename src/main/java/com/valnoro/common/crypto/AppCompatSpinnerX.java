package com.valnoro.common.crypto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * This AppCompatSpinnerX is custom spinner designed to provide an explicit setSelection operation,which
 * can control the firing of the onItemSelectedListener listener of the spinner. This can help prevent
 * the double or multiple firing of onItemSelectedListener's onItemSelected operation.
 */
public class AppCompatSpinnerX extends AppCompatSpinner {

    // Listener
    private OnItemSelectedListener mItemSelectedListener;
    private boolean mNotifyItemSelListener = true;

    public AppCompatSpinnerX(Context context) {
        super(context);
    }

    public AppCompatSpinnerX(Context context, int mode) {
        super(context, mode);
    }

    public AppCompatSpinnerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the given listener and installs a wrapper that can skip one notification.
     */
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // Store
        mItemSelectedListener = listener;

        // Delegate
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // If invalid, maybe reset and proceed
                if (!mNotifyItemSelListener){
                    mNotifyItemSelListener = true;
                    return;
                }

                if (mItemSelectedListener != null){
                    mItemSelectedListener.onItemSelected(parentView, selectedItemView, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // If invalid, maybe reset and proceed
                if (!mNotifyItemSelListener){
                    mNotifyItemSelListener = true;
                    return;
                }

                if (mItemSelectedListener != null){
                    mItemSelectedListener.onNothingSelected(parentView);
                }
            }
        });
    }

    /**
     * Enables setting of selection index with controlling synchronization of onItemSelectedListener
     * its notifier.
     */
    @Override
    public void setSelection(int position, boolean notify){
        // Save the control state
        mNotifyItemSelListener = notify || (position == getSelectedItemPosition() && isLaidOut() && !isLayoutRequested());

        // Trigger selection index setter
        super.setSelection(position);
    }
}
