/*
 * Binding type for the clerk_bundle_picker_active_card layout that exposes the card's four nested
 * info-block bindings and its more-info icon as final fields. Every static factory ends in
 * ViewDataBinding's inflateInternal or bind with this layout id, and the data binding library
 * supplies the concrete subclass. The two-argument and one-argument overloads fill in the default
 * component from DataBindingUtil. Nested blocks are registered as contained bindings, so work on
 * this card can reach them.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Callers work with this abstract type, while the ViewDataBinding machinery constructs the
 * concrete subclass.
 */
public abstract class ClerkBundlePickerActiveCardBinding extends ViewDataBinding {
  @NonNull
  public final TsViewBundleInfoBlockInverseBinding endTimeInfo;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding itemsInfo;

  @NonNull
  public final AppCompatImageView moreInfoIcon;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding startTimeInfo;

  @NonNull
  public final TsViewBundleInfoBlockInverseBinding visitInfo;

  protected ClerkBundlePickerActiveCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TsViewBundleInfoBlockInverseBinding endTimeInfo,
      TsViewBundleInfoBlockInverseBinding itemsInfo, AppCompatImageView moreInfoIcon,
      TsViewBundleInfoBlockInverseBinding startTimeInfo,
      TsViewBundleInfoBlockInverseBinding visitInfo) {
    // The superclass is set up first, because setContainedBinding below relies on its state.
    super(_bindingComponent, _root, _localFieldCount);
    this.endTimeInfo = endTimeInfo;
    // Registering each nested block makes this binding its container; moreInfoIcon is a plain
    // view, so it is only assigned.
    setContainedBinding(this.endTimeInfo);
    this.itemsInfo = itemsInfo;
    setContainedBinding(this.itemsInfo);
    this.moreInfoIcon = moreInfoIcon;
    this.startTimeInfo = startTimeInfo;
    setContainedBinding(this.startTimeInfo);
    this.visitInfo = visitInfo;
    setContainedBinding(this.visitInfo);
  }

  @NonNull
  public static ClerkBundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClerkBundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard LayoutInflater rules apply: with attachToRoot false, root only provides layout
    // params; with true, the card is added to root.
    return ViewDataBinding.<ClerkBundlePickerActiveCardBinding>inflateInternal(inflater, R.layout.clerk_bundle_picker_active_card, root, attachToRoot, component);
  }

  @NonNull
  public static ClerkBundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClerkBundlePickerActiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view with no parent layout params.
    return ViewDataBinding.<ClerkBundlePickerActiveCardBinding>inflateInternal(inflater, R.layout.clerk_bundle_picker_active_card, null, false, component);
  }

  public static ClerkBundlePickerActiveCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClerkBundlePickerActiveCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from clerk_bundle_picker_active_card, because bind resolves the binding
    // by that layout id before this cast.
    return (ClerkBundlePickerActiveCardBinding)bind(component, view, R.layout.clerk_bundle_picker_active_card);
  }
}
