package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Icon, value and caption block of the in/out-bound header. Fields: icon, title, value. There are
 * no variables.
 */
public abstract class ViewInoutBoundHeaderBlockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  protected ViewInoutBoundHeaderBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static ViewInoutBoundHeaderBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutBoundHeaderBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInoutBoundHeaderBlockBinding>inflateInternal(inflater, R.layout.view_inout_bound_header_block, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInoutBoundHeaderBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutBoundHeaderBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewInoutBoundHeaderBlockBinding>inflateInternal(inflater, R.layout.view_inout_bound_header_block, null, false, component);
  }

  public static ViewInoutBoundHeaderBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutBoundHeaderBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_inout_bound_header_block layout.
    return (ViewInoutBoundHeaderBlockBinding)bind(component, view, R.layout.view_inout_bound_header_block);
  }
}
