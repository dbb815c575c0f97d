package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Header of the in/out-bound list: visits, items, first and last visit. Fields:
 * firstVisitTimeInfo, headerInfoContent, itemsInfo, lastVisitTimeInfo, visitInfo. There are no
 * variables.
 */
public abstract class ViewInoutBoundHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ViewInoutBoundHeaderBlockBinding firstVisitTimeInfo;

  @NonNull
  public final LinearLayout headerInfoContent;

  @NonNull
  public final ViewInoutBoundHeaderBlockBinding itemsInfo;

  @NonNull
  public final ViewInoutBoundHeaderBlockBinding lastVisitTimeInfo;

  @NonNull
  public final ViewInoutBoundHeaderBlockBinding visitInfo;

  protected ViewInoutBoundHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewInoutBoundHeaderBlockBinding firstVisitTimeInfo, LinearLayout headerInfoContent, ViewInoutBoundHeaderBlockBinding itemsInfo, ViewInoutBoundHeaderBlockBinding lastVisitTimeInfo, ViewInoutBoundHeaderBlockBinding visitInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstVisitTimeInfo = firstVisitTimeInfo;
    setContainedBinding(this.firstVisitTimeInfo);
    this.headerInfoContent = headerInfoContent;
    this.itemsInfo = itemsInfo;
    setContainedBinding(this.itemsInfo);
    this.lastVisitTimeInfo = lastVisitTimeInfo;
    setContainedBinding(this.lastVisitTimeInfo);
    this.visitInfo = visitInfo;
    setContainedBinding(this.visitInfo);
  }

  @NonNull
  public static ViewInoutBoundHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutBoundHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInoutBoundHeaderBinding>inflateInternal(inflater, R.layout.view_inout_bound_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInoutBoundHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutBoundHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewInoutBoundHeaderBinding>inflateInternal(inflater, R.layout.view_inout_bound_header, null, false, component);
  }

  public static ViewInoutBoundHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutBoundHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_inout_bound_header layout.
    return (ViewInoutBoundHeaderBinding)bind(component, view, R.layout.view_inout_bound_header);
  }
}
