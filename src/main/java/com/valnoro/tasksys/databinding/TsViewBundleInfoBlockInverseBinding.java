/*
 * Exposes the views of the ts_view_bundle_info_block_inverse layout as final fields and provides
 * the ways to get them. The inflate overloads inflate that layout and bind it in one step, and the
 * bind overloads attach to a view already inflated from it. Overloads without a component argument
 * forward DataBindingUtil's default component.
 */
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

public abstract class TsViewBundleInfoBlockInverseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * The subclass supplies views it has already looked up, and _localFieldCount tells the base how
   * many observed fields to track.
   */
  protected TsViewBundleInfoBlockInverseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static TsViewBundleInfoBlockInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewBundleInfoBlockInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal adds the inflated tree to root only when attachToRoot is true, and returns
    // the binding for the inflated root view.
    return ViewDataBinding.<TsViewBundleInfoBlockInverseBinding>inflateInternal(inflater, R.layout.ts_view_bundle_info_block_inverse, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewBundleInfoBlockInverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewBundleInfoBlockInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned tree is detached, and LayoutInflater
    // does not apply the root's layout_ attributes as params.
    return ViewDataBinding.<TsViewBundleInfoBlockInverseBinding>inflateInternal(inflater, R.layout.ts_view_bundle_info_block_inverse, null, false, component);
  }

  public static TsViewBundleInfoBlockInverseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewBundleInfoBlockInverseBinding bind(@NonNull View view, @Nullable Object component) {
    // The base returns or creates the binding for this layout id on the view, and the cast expects
    // the view to come from this layout.
    return (TsViewBundleInfoBlockInverseBinding)bind(component, view, R.layout.ts_view_bundle_info_block_inverse);
  }
}
