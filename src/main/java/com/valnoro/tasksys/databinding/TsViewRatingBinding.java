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
 * Rating panel of the sign page (RatingView). Fields: description, followUpCheck, followUpLayout,
 * ratingContent, ratingLayout, title. There are no variables.
 */
public abstract class TsViewRatingBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatCheckBox followUpCheck;

  @NonNull
  public final LinearLayout followUpLayout;

  @NonNull
  public final LinearLayout ratingContent;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView title;

  protected TsViewRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, AppCompatCheckBox followUpCheck, LinearLayout followUpLayout, LinearLayout ratingContent, LinearLayout ratingLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.followUpCheck = followUpCheck;
    this.followUpLayout = followUpLayout;
    this.ratingContent = ratingContent;
    this.ratingLayout = ratingLayout;
    this.title = title;
  }

  @NonNull
  public static TsViewRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewRatingBinding>inflateInternal(inflater, R.layout.ts_view_rating, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewRatingBinding>inflateInternal(inflater, R.layout.ts_view_rating, null, false, component);
  }

  public static TsViewRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewRatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_view_rating layout.
    return (TsViewRatingBinding)bind(component, view, R.layout.ts_view_rating);
  }
}
