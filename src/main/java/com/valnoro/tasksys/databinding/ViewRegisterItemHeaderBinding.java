/*
 * Holds the registerName TextView of view_register_item_header and the static inflate and bind
 * entry points for that layout. There are no included bindings, so the constructor only stores the
 * view. ViewPhyRegHeaderItemBindingImpl includes this layout and receives this binding as its slot
 * 3, its companyInfo.
 */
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

public abstract class ViewRegisterItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView registerName;

  protected ViewRegisterItemHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView registerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerName = registerName;
  }

  @NonNull
  public static ViewRegisterItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegisterItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRegisterItemHeaderBinding>inflateInternal(inflater, R.layout.view_register_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRegisterItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below, passing null as root and false for
    // attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegisterItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRegisterItemHeaderBinding>inflateInternal(inflater, R.layout.view_register_item_header, null, false, component);
  }

  public static ViewRegisterItemHeaderBinding bind(@NonNull View view) {
    // Uses the default component, like the parameterless inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRegisterItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_register_item_header, which is the layout
    // id passed to bind.
    return (ViewRegisterItemHeaderBinding)bind(component, view, R.layout.view_register_item_header);
  }
}
