/*
 * Stand-in for the tri-state check box of the library com.github.sevar83:indeterminate-checkbox,
 * which only JitPack serves (a registry not reached here). It holds the members the app calls:
 * a state of true (checked), false (unchecked) or null (indeterminate, shown checked at half
 * strength), changed by setState or by a tap (which checks an unchecked or indeterminate box and
 * unchecks a checked one), and a listener told of every change.
 */
package com.buildware.widget.indeterm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

public class IndeterminateCheckBox extends AppCompatCheckBox {

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, @Nullable Boolean state);
    }

    private boolean mIndeterminate;
    private boolean mSilent;
    private OnStateChangedListener mListener;

    public IndeterminateCheckBox(Context context) {
        this(context, null);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public Boolean getState() {
        return mIndeterminate ? null : isChecked();
    }

    public void setState(@Nullable Boolean state) {
        Boolean old = getState();
        mSilent = true;
        mIndeterminate = state == null;
        setChecked(state == null || state);
        mSilent = false;
        showState();
        if (old != state && (old == null || !old.equals(state))) {
            notifyListener();
        }
    }

    public void setOnStateChangedListener(@Nullable OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void toggle() {
        setState(mIndeterminate || !isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked() || mIndeterminate;
        super.setChecked(checked);
        if (!mSilent && changed) {
            mIndeterminate = false;
            showState();
            notifyListener();
        }
    }

    private void showState() {
        if (getButtonDrawable() != null) {
            getButtonDrawable().setAlpha(mIndeterminate ? 128 : 255);
        }
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onStateChanged(this, getState());
        }
    }
}
