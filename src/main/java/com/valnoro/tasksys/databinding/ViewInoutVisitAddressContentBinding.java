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
 * Address row of a visit.
 */
public abstract class ViewInoutVisitAddressContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewInoutVisitAddressContentBinding(Object _bindingComponent, View _root, int
      _localFieldCount, TextView address) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
  }

  @NonNull
  public static ViewInoutVisitAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutVisitAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutVisitAddressContentBinding>inflateInternal(inflater, R.layout.view_inout_visit_address_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInoutVisitAddressContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutVisitAddressContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutVisitAddressContentBinding>inflateInternal(inflater, R.layout.view_inout_visit_address_content, null, false, bindingComponent);
  }

  public static ViewInoutVisitAddressContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutVisitAddressContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_inout_visit_address_content layout.
    return (ViewInoutVisitAddressContentBinding)bind(bindingComponent, view, R.layout.view_inout_visit_address_content);
  }
}
