package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Icon, value and caption block of the bundle cards and the point dashboard. Fields: icon, title,
 * value. There are no variables.
 */
public abstract class TsViewBundleInfoBlockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  protected TsViewBundleInfoBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static TsViewBundleInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewBundleInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewBundleInfoBlockBinding>inflateInternal(inflater, R.layout.ts_view_bundle_info_block, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewBundleInfoBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewBundleInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewBundleInfoBlockBinding>inflateInternal(inflater, R.layout.ts_view_bundle_info_block, null, false, component);
  }

  public static TsViewBundleInfoBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewBundleInfoBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_view_bundle_info_block layout.
    return (TsViewBundleInfoBlockBinding)bind(component, view, R.layout.ts_view_bundle_info_block);
  }
}
