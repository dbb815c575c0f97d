package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Summary header of a customer-satisfaction step. Fields: actionDescription, actionTitle,
 * headerContent, indicator. There are no variables.
 */
public abstract class ViewHeaderCsSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final AppCompatImageView indicator;

  protected ViewHeaderCsSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionDescription, TextView actionTitle, LinearLayout headerContent, AppCompatImageView indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDescription = actionDescription;
    this.actionTitle = actionTitle;
    this.headerContent = headerContent;
    this.indicator = indicator;
  }

  @NonNull
  public static ViewHeaderCsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderCsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderCsSummaryBinding>inflateInternal(inflater, R.layout.view_header_cs_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderCsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderCsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderCsSummaryBinding>inflateInternal(inflater, R.layout.view_header_cs_summary, null, false, component);
  }

  public static ViewHeaderCsSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderCsSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_header_cs_summary layout.
    return (ViewHeaderCsSummaryBinding)bind(component, view, R.layout.view_header_cs_summary);
  }
}
