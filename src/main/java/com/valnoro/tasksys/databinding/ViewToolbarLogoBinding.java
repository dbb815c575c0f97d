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
 * App bar of the home and bucket screens; the root is the Toolbar.
 */
public abstract class ViewToolbarLogoBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewToolbarLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ViewToolbarLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewToolbarLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewToolbarLogoBinding>inflateInternal(inflater, R.layout.view_toolbar_logo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewToolbarLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewToolbarLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewToolbarLogoBinding>inflateInternal(inflater, R.layout.view_toolbar_logo, null, false, bindingComponent);
  }

  public static ViewToolbarLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewToolbarLogoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_toolbar_logo layout.
    return (ViewToolbarLogoBinding)bind(bindingComponent, view, R.layout.view_toolbar_logo);
  }
}
