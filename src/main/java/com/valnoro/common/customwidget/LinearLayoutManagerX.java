/*
 * A LinearLayoutManager whose constructors pass straight to the base class, and which changes only
 * one thing: it turns off predictive item animations.
 */
package com.valnoro.common.customwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerX
    extends LinearLayoutManager {

  // Constructors
  public LinearLayoutManagerX(Context context) {
    super(context);
  }

  public LinearLayoutManagerX(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public LinearLayoutManagerX(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returning false makes RecyclerView skip the pre-layout pass it uses to animate items moving in
   * or out of view.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}
