package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Time window row of a visit.
 */
public abstract class ViewInoutVisitTimeContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView startTime;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewInoutVisitTimeContentBinding(Object _bindingComponent, View _root, int
      _localFieldCount, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTime = startTime;
  }

  @NonNull
  public static ViewInoutVisitTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutVisitTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutVisitTimeContentBinding>inflateInternal(inflater, R.layout.view_inout_visit_time_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInoutVisitTimeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutVisitTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutVisitTimeContentBinding>inflateInternal(inflater, R.layout.view_inout_visit_time_content, null, false, bindingComponent);
  }

  public static ViewInoutVisitTimeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutVisitTimeContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_inout_visit_time_content layout.
    return (ViewInoutVisitTimeContentBinding)bind(bindingComponent, view, R.layout.view_inout_visit_time_content);
  }
}
