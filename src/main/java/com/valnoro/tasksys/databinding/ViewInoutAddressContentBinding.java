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
 * Address line of the visits list and scan-sort cards. Fields: address. There are no variables.
 */
public abstract class ViewInoutAddressContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  protected ViewInoutAddressContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
  }

  @NonNull
  public static ViewInoutAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInoutAddressContentBinding>inflateInternal(inflater, R.layout.view_inout_address_content, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInoutAddressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewInoutAddressContentBinding>inflateInternal(inflater, R.layout.view_inout_address_content, null, false, component);
  }

  public static ViewInoutAddressContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutAddressContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_inout_address_content layout.
    return (ViewInoutAddressContentBinding)bind(component, view, R.layout.view_inout_address_content);
  }
}
