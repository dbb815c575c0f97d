/*
 * Wraps a single RatingView in a bottom-aligned overlay that starts invisible. showRatingView
 * fills the rating view in edit mode and makes the overlay visible. A click that reaches the
 * overlay itself calls hideRatingView, which runs the view's hide and makes the overlay invisible.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valnoro.common.model.tasksys.actions.wizard.TaskCSActionStep;

public class RatingLayout extends LinearLayout {

    private RatingView mRatingView;

    public RatingLayout(Context context) {
        super(context);
        initialize(context);
    }

    public RatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        setGravity(Gravity.BOTTOM);
        mRatingView = new RatingView(context);
        addView(mRatingView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRatingView();
            }
        });
        setVisibility(INVISIBLE);
    }

    public void showRatingView(TaskCSActionStep actionStep, RatingView.RatingLayoutInfoChangedListener infoChangedListener){
        // Always edit mode, so the rating view opens with its circular reveal rather than
        // appearing at once.
        mRatingView.show(actionStep, infoChangedListener, false);
        setVisibility(VISIBLE);
    }

    public void hideRatingView(){
        mRatingView.hide();
        setVisibility(INVISIBLE);
    }
}
