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
 * Status badge of a card header. Fields: headerStatus. There are no variables.
 */
public abstract class ViewHeaderStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerStatus;

  protected ViewHeaderStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerStatus = headerStatus;
  }

  @NonNull
  public static ViewHeaderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderStatusBinding>inflateInternal(inflater, R.layout.view_header_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderStatusBinding>inflateInternal(inflater, R.layout.view_header_status, null, false, component);
  }

  public static ViewHeaderStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_header_status layout.
    return (ViewHeaderStatusBinding)bind(component, view, R.layout.view_header_status);
  }
}
