package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Row of the scan history: the scanned code and its time. Callers read no view through it.
 */
public abstract class ViewScanHistoryBinding extends ViewDataBinding {
  protected ViewScanHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewScanHistoryBinding>inflateInternal(inflater, R.layout.view_scan_history, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewScanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewScanHistoryBinding>inflateInternal(inflater, R.layout.view_scan_history, null, false, bindingComponent);
  }

  public static ViewScanHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewScanHistoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_scan_history layout.
    return (ViewScanHistoryBinding)bind(bindingComponent, view, R.layout.view_scan_history);
  }
}
