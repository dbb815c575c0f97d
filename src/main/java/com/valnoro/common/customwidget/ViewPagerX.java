package com.valnoro.common.customwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose touch paging can be turned off; pages then change only from code.
 */
public class ViewPagerX extends ViewPager {
    private boolean mSwipeable = true;

    public ViewPagerX(@NonNull Context context) {
        super(context);
    }

    public ViewPagerX(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onTouchEvent(ev);
    }
}
