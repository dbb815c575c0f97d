package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Plain toolbar included by the admin dialog and the profile page. Fields: toolbar. There are no
 * variables.
 */
public abstract class TsViewToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected TsViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static TsViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewToolbarBinding>inflateInternal(inflater, R.layout.ts_view_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewToolbarBinding>inflateInternal(inflater, R.layout.ts_view_toolbar, null, false, component);
  }

  public static TsViewToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_view_toolbar layout.
    return (TsViewToolbarBinding)bind(component, view, R.layout.ts_view_toolbar);
  }
}
