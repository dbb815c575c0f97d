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
 * Card of a virtual (bank) register in the register list.
 */
public abstract class ViewRegisterVirItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView registerName;

  @NonNull
  public final TextView type;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewRegisterVirItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountNumber, TextView description, TextView registerName, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumber = accountNumber;
    this.description = description;
    this.registerName = registerName;
    this.type = type;
  }

  @NonNull
  public static ViewRegisterVirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegisterVirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewRegisterVirItemBinding>inflateInternal(inflater, R.layout.view_register_vir_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewRegisterVirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegisterVirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewRegisterVirItemBinding>inflateInternal(inflater, R.layout.view_register_vir_item, null, false, bindingComponent);
  }

  public static ViewRegisterVirItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRegisterVirItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_register_vir_item layout.
    return (ViewRegisterVirItemBinding)bind(bindingComponent, view, R.layout.view_register_vir_item);
  }
}
