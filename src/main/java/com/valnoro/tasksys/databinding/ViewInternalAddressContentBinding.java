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
 * Internal (depot) address row. Callers read no view through it.
 */
public abstract class ViewInternalAddressContentBinding extends ViewDataBinding {
  protected ViewInternalAddressContentBinding(Object _bindingComponent, View _root, int
      _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewInternalAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInternalAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInternalAddressContentBinding>inflateInternal(inflater, R.layout.view_internal_address_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInternalAddressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInternalAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInternalAddressContentBinding>inflateInternal(inflater, R.layout.view_internal_address_content, null, false, bindingComponent);
  }

  public static ViewInternalAddressContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInternalAddressContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_internal_address_content layout.
    return (ViewInternalAddressContentBinding)bind(bindingComponent, view, R.layout.view_internal_address_content);
  }
}
