package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Wizard toolbar: back/close button, title, subtitle and next/done button. Fields: cancel, done,
 * subtitle, title. There are no variables.
 */
public abstract class ViewCustomToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton cancel;

  @NonNull
  public final AppCompatButton done;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  protected ViewCustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton cancel, AppCompatButton done, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.done = done;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCustomToolbarBinding>inflateInternal(inflater, R.layout.view_custom_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCustomToolbarBinding>inflateInternal(inflater, R.layout.view_custom_toolbar, null, false, component);
  }

  public static ViewCustomToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCustomToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_custom_toolbar layout.
    return (ViewCustomToolbarBinding)bind(component, view, R.layout.view_custom_toolbar);
  }
}
