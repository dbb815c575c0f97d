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
 * Time window row of an in/outbound point.
 */
public abstract class ViewInoutTimeContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView startTime;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewInoutTimeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTime = startTime;
  }

  @NonNull
  public static ViewInoutTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutTimeContentBinding>inflateInternal(inflater, R.layout.view_inout_time_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInoutTimeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutTimeContentBinding>inflateInternal(inflater, R.layout.view_inout_time_content, null, false, bindingComponent);
  }

  public static ViewInoutTimeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutTimeContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_inout_time_content layout.
    return (ViewInoutTimeContentBinding)bind(bindingComponent, view, R.layout.view_inout_time_content);
  }
}
