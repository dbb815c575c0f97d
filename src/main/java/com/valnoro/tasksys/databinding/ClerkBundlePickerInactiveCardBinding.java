/*
 * Binding type for the clerk_bundle_picker_inactive_card layout. It exposes a title text view, a
 * more-info icon and four nested info-block bindings, which use the non-inverse block type, unlike
 * the active card. The static inflate and bind factories pass this layout id to ViewDataBinding
 * and fill in the default component from DataBindingUtil when none is given. The constructor
 * assigns each view and registers every nested block as a contained binding.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Callers use this abstract type; the concrete subclass is supplied by the data binding library
 * for this layout id.
 */
public abstract class ClerkBundlePickerInactiveCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bundleTitle;

  @NonNull
  public final TsViewBundleInfoBlockBinding endTimeInfo;

  @NonNull
  public final TsViewBundleInfoBlockBinding itemsInfo;

  @NonNull
  public final AppCompatImageView moreInfoIcon;

  @NonNull
  public final TsViewBundleInfoBlockBinding startTimeInfo;

  @NonNull
  public final TsViewBundleInfoBlockBinding visitInfo;

  protected ClerkBundlePickerInactiveCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView bundleTitle,
      TsViewBundleInfoBlockBinding endTimeInfo, TsViewBundleInfoBlockBinding itemsInfo,
      AppCompatImageView moreInfoIcon, TsViewBundleInfoBlockBinding startTimeInfo,
      TsViewBundleInfoBlockBinding visitInfo) {
    // The superclass must be initialised before setContainedBinding is called on any field.
    super(_bindingComponent, _root, _localFieldCount);
    // bundleTitle and moreInfoIcon are plain views and are only assigned.
    this.bundleTitle = bundleTitle;
    this.endTimeInfo = endTimeInfo;
    // Each nested block is registered so that this card binding becomes its container.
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
  public static ClerkBundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClerkBundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the card is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ClerkBundlePickerInactiveCardBinding>inflateInternal(inflater, R.layout.clerk_bundle_picker_inactive_card, root, attachToRoot, component);
  }

  @NonNull
  public static ClerkBundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClerkBundlePickerInactiveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view with no parent layout params.
    return ViewDataBinding.<ClerkBundlePickerInactiveCardBinding>inflateInternal(inflater, R.layout.clerk_bundle_picker_inactive_card, null, false, component);
  }

  public static ClerkBundlePickerInactiveCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClerkBundlePickerInactiveCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from clerk_bundle_picker_inactive_card, because bind
    // resolves by that layout id.
    return (ClerkBundlePickerInactiveCardBinding)bind(component, view, R.layout.clerk_bundle_picker_inactive_card);
  }
}
