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
 * Summary header of a select-input step. Fields: actionDescription, actionTitle, headerContent,
 * indicator. There are no variables.
 */
public abstract class ViewHeaderSelectInputSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final AppCompatImageView indicator;

  protected ViewHeaderSelectInputSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionDescription, TextView actionTitle, LinearLayout headerContent, AppCompatImageView indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDescription = actionDescription;
    this.actionTitle = actionTitle;
    this.headerContent = headerContent;
    this.indicator = indicator;
  }

  @NonNull
  public static ViewHeaderSelectInputSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderSelectInputSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderSelectInputSummaryBinding>inflateInternal(inflater, R.layout.view_header_select_input_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderSelectInputSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderSelectInputSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderSelectInputSummaryBinding>inflateInternal(inflater, R.layout.view_header_select_input_summary, null, false, component);
  }

  public static ViewHeaderSelectInputSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderSelectInputSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_header_select_input_summary layout.
    return (ViewHeaderSelectInputSummaryBinding)bind(component, view, R.layout.view_header_select_input_summary);
  }
}
