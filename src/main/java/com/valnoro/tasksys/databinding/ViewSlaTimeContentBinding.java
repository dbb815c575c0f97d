package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * SLA time row. Callers read no view through it.
 */
public abstract class ViewSlaTimeContentBinding extends ViewDataBinding {
  protected ViewSlaTimeContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewSlaTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSlaTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSlaTimeContentBinding>inflateInternal(inflater, R.layout.view_sla_time_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSlaTimeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSlaTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSlaTimeContentBinding>inflateInternal(inflater, R.layout.view_sla_time_content, null, false, bindingComponent);
  }

  public static ViewSlaTimeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSlaTimeContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_sla_time_content layout.
    return (ViewSlaTimeContentBinding)bind(bindingComponent, view, R.layout.view_sla_time_content);
  }
}
