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
 * Address line in light text for dark cards. Fields: address. There are no variables.
 */
public abstract class ViewAddressContentInverseBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  protected ViewAddressContentInverseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
  }

  @NonNull
  public static ViewAddressContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAddressContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAddressContentInverseBinding>inflateInternal(inflater, R.layout.view_address_content_inverse, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAddressContentInverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAddressContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAddressContentInverseBinding>inflateInternal(inflater, R.layout.view_address_content_inverse, null, false, component);
  }

  public static ViewAddressContentInverseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAddressContentInverseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_address_content_inverse layout.
    return (ViewAddressContentInverseBinding)bind(component, view, R.layout.view_address_content_inverse);
  }
}
