package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Combined point card of the in/out-bound list. Fields: addressContent, itemCountContent,
 * nameContent, timeContent, timelineContent, visitCountContent. There are no variables.
 */
public abstract class ViewInoutBoundCardBinding extends ViewDataBinding {
  @NonNull
  public final ViewInoutAddressContentBinding addressContent;

  @NonNull
  public final ViewTitleCountBinding itemCountContent;

  @NonNull
  public final ViewCardHeaderBinding nameContent;

  @NonNull
  public final ViewInoutTimeContentBinding timeContent;

  @NonNull
  public final RelativeLayout timelineContent;

  @NonNull
  public final ViewTitleCountBinding visitCountContent;

  protected ViewInoutBoundCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewInoutAddressContentBinding addressContent, ViewTitleCountBinding itemCountContent, ViewCardHeaderBinding nameContent, ViewInoutTimeContentBinding timeContent, RelativeLayout timelineContent, ViewTitleCountBinding visitCountContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContent = addressContent;
    setContainedBinding(this.addressContent);
    this.itemCountContent = itemCountContent;
    setContainedBinding(this.itemCountContent);
    this.nameContent = nameContent;
    setContainedBinding(this.nameContent);
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
    this.timelineContent = timelineContent;
    this.visitCountContent = visitCountContent;
    setContainedBinding(this.visitCountContent);
  }

  @NonNull
  public static ViewInoutBoundCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutBoundCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInoutBoundCardBinding>inflateInternal(inflater, R.layout.view_inout_bound_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInoutBoundCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutBoundCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewInoutBoundCardBinding>inflateInternal(inflater, R.layout.view_inout_bound_card, null, false, component);
  }

  public static ViewInoutBoundCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutBoundCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_inout_bound_card layout.
    return (ViewInoutBoundCardBinding)bind(component, view, R.layout.view_inout_bound_card);
  }
}
