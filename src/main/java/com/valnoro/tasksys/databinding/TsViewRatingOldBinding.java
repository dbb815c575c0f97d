package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Older read-only rating block, included by ts_view_cs_preview. Fields: followUpCheck,
 * ratingLayout, ratingMsg. There are no variables.
 */
public abstract class TsViewRatingOldBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox followUpCheck;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView ratingMsg;

  protected TsViewRatingOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox followUpCheck, LinearLayout ratingLayout, TextView ratingMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followUpCheck = followUpCheck;
    this.ratingLayout = ratingLayout;
    this.ratingMsg = ratingMsg;
  }

  @NonNull
  public static TsViewRatingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewRatingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewRatingOldBinding>inflateInternal(inflater, R.layout.ts_view_rating_old, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewRatingOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewRatingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewRatingOldBinding>inflateInternal(inflater, R.layout.ts_view_rating_old, null, false, component);
  }

  public static TsViewRatingOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewRatingOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_view_rating_old layout.
    return (TsViewRatingOldBinding)bind(component, view, R.layout.ts_view_rating_old);
  }
}
