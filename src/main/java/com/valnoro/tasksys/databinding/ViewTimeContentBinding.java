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
 * Time window row. Callers read no view through it.
 */
public abstract class ViewTimeContentBinding extends ViewDataBinding {
  protected ViewTimeContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTimeContentBinding>inflateInternal(inflater, R.layout.view_time_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTimeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTimeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTimeContentBinding>inflateInternal(inflater, R.layout.view_time_content, null, false, bindingComponent);
  }

  public static ViewTimeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTimeContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_time_content layout.
    return (ViewTimeContentBinding)bind(bindingComponent, view, R.layout.view_time_content);
  }
}
