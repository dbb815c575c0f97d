/*
 * Data-binding base class for the ts_view_net_conn layout that exposes the layout's RelativeLayout
 * as networkInfo. Every static factory resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.ts_view_net_conn, and each one substitutes DataBindingUtil's default component when
 * none is passed.
 */
package com.valnoro.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.common.R;

public abstract class TsViewNetConnBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout networkInfo;

  /**
   * Subclasses pass in the view they have already located for networkInfo; _localFieldCount tells
   * the base how many observable fields to track.
   */
  protected TsViewNetConnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout networkInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkInfo = networkInfo;
  }

  @NonNull
  public static TsViewNetConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers never have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewNetConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewNetConnBinding>inflateInternal(inflater, R.layout.ts_view_net_conn, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewNetConnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewNetConnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewNetConnBinding>inflateInternal(inflater, R.layout.ts_view_net_conn, null, false, component);
  }

  public static TsViewNetConnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewNetConnBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout; the layout id tells the runtime
    // which binding to build for it.
    return (TsViewNetConnBinding)bind(component, view, R.layout.ts_view_net_conn);
  }
}
