package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Date header row of the visits and bundle lists. Fields: dateLabel. There are no variables.
 */
public abstract class ViewDateItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateLabel;

  protected ViewDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLabel = dateLabel;
  }

  @NonNull
  public static ViewDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDateItemBinding>inflateInternal(inflater, R.layout.view_date_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDateItemBinding>inflateInternal(inflater, R.layout.view_date_item, null, false, component);
  }

  public static ViewDateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_date_item layout.
    return (ViewDateItemBinding)bind(component, view, R.layout.view_date_item);
  }
}
