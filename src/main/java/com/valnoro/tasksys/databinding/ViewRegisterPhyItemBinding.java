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
 * Card of a physical (cash) register in the register list: name, contact and contact id as
 * included rows, then the address and the transaction type line.
 */
public abstract class ViewRegisterPhyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ViewContactIdContentBinding personIdInfo;

  @NonNull
  public final ViewNameContentBinding personNameInfo;

  @NonNull
  public final ViewRegisterItemHeaderBinding registerHeaderInfo;

  @NonNull
  public final TextView type;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewRegisterPhyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ViewContactIdContentBinding personIdInfo, ViewNameContentBinding
      personNameInfo, ViewRegisterItemHeaderBinding registerHeaderInfo, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.personIdInfo = personIdInfo;
    setContainedBinding(this.personIdInfo);
    this.personNameInfo = personNameInfo;
    setContainedBinding(this.personNameInfo);
    this.registerHeaderInfo = registerHeaderInfo;
    setContainedBinding(this.registerHeaderInfo);
    this.type = type;
  }

  @NonNull
  public static ViewRegisterPhyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegisterPhyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewRegisterPhyItemBinding>inflateInternal(inflater, R.layout.view_register_phy_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewRegisterPhyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRegisterPhyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewRegisterPhyItemBinding>inflateInternal(inflater, R.layout.view_register_phy_item, null, false, bindingComponent);
  }

  public static ViewRegisterPhyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRegisterPhyItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_register_phy_item layout.
    return (ViewRegisterPhyItemBinding)bind(bindingComponent, view, R.layout.view_register_phy_item);
  }
}
