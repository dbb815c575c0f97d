/*
 * Exposes ts_view_info_assigned_resources as final fields: a card container, a handover icon and
 * title, and the binding of an included user-card layout held in vehicleInfo. The constructor
 * registers that included binding as contained, so its rebinds run through this binding. The
 * inflate overloads create and bind the layout, and the bind overloads attach to an existing view.
 * Overloads without a component use DataBindingUtil's default one.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsViewInfoAssignedResourcesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final AppCompatImageView handoverIcon;

  @NonNull
  public final TextView handoverTitle;

  @NonNull
  public final ViewUserCardBinding vehicleInfo;

  /**
   * The subclass supplies every view already resolved, and vehicleInfo must be assigned before
   * setContainedBinding uses it.
   */
  protected TsViewInfoAssignedResourcesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardContainer, AppCompatImageView handoverIcon,
      TextView handoverTitle, ViewUserCardBinding vehicleInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.handoverIcon = handoverIcon;
    this.handoverTitle = handoverTitle;
    this.vehicleInfo = vehicleInfo;
    // Makes this binding the container of vehicleInfo, so the child's rebind requests go to this
    // parent.
    setContainedBinding(this.vehicleInfo);
  }

  @NonNull
  public static TsViewInfoAssignedResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewInfoAssignedResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // params from it.
    return ViewDataBinding.<TsViewInfoAssignedResourcesBinding>inflateInternal(inflater, R.layout.ts_view_info_assigned_resources, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewInfoAssignedResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewInfoAssignedResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes into params.
    return ViewDataBinding.<TsViewInfoAssignedResourcesBinding>inflateInternal(inflater, R.layout.ts_view_info_assigned_resources, null, false, component);
  }

  public static TsViewInfoAssignedResourcesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewInfoAssignedResourcesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base looks up or creates the binding for this layout id on the view, and the cast
    // expects the view to come from this layout.
    return (TsViewInfoAssignedResourcesBinding)bind(component, view, R.layout.ts_view_info_assigned_resources);
  }
}
