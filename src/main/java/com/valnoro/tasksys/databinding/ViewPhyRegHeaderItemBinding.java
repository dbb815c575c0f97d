package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Header of a physical register: the register name and address, the contact (name, id,
 * number) as included rows, call and directions buttons, and an optional description.
 */
public abstract class ViewPhyRegHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final ViewAddressContentBinding addressInfo;

  @NonNull
  public final ViewRegisterItemHeaderBinding companyInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContent;

  @NonNull
  public final AppCompatImageButton getDirections;

  @NonNull
  public final ViewContactIdContentBinding personIdInfo;

  @NonNull
  public final ViewNameContentBinding personNameInfo;

  @NonNull
  public final ViewNumberContentBinding personNumberInfo;

  @NonNull
  public final AppCompatImageButton taskCallContact;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewPhyRegHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAddressContentBinding addressInfo, ViewRegisterItemHeaderBinding companyInfo, TextView
      description, LinearLayout descriptionContent, AppCompatImageButton getDirections,
      ViewContactIdContentBinding personIdInfo, ViewNameContentBinding personNameInfo,
      ViewNumberContentBinding personNumberInfo, AppCompatImageButton taskCallContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInfo = addressInfo;
    setContainedBinding(this.addressInfo);
    this.companyInfo = companyInfo;
    setContainedBinding(this.companyInfo);
    this.description = description;
    this.descriptionContent = descriptionContent;
    this.getDirections = getDirections;
    this.personIdInfo = personIdInfo;
    setContainedBinding(this.personIdInfo);
    this.personNameInfo = personNameInfo;
    setContainedBinding(this.personNameInfo);
    this.personNumberInfo = personNumberInfo;
    setContainedBinding(this.personNumberInfo);
    this.taskCallContact = taskCallContact;
  }

  @NonNull
  public static ViewPhyRegHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPhyRegHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewPhyRegHeaderItemBinding>inflateInternal(inflater, R.layout.view_phy_reg_header_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewPhyRegHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPhyRegHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewPhyRegHeaderItemBinding>inflateInternal(inflater, R.layout.view_phy_reg_header_item, null, false, bindingComponent);
  }

  public static ViewPhyRegHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPhyRegHeaderItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_phy_reg_header_item layout.
    return (ViewPhyRegHeaderItemBinding)bind(bindingComponent, view, R.layout.view_phy_reg_header_item);
  }
}
