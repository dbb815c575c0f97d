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
 * Row of the wallet collect details. Fields: primaryInfo. There are no variables.
 */
public abstract class ViewCollectDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryInfo;

  protected ViewCollectDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryInfo = primaryInfo;
  }

  @NonNull
  public static ViewCollectDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCollectDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCollectDetailItemBinding>inflateInternal(inflater, R.layout.view_collect_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCollectDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCollectDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCollectDetailItemBinding>inflateInternal(inflater, R.layout.view_collect_detail_item, null, false, component);
  }

  public static ViewCollectDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCollectDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_collect_detail_item layout.
    return (ViewCollectDetailItemBinding)bind(component, view, R.layout.view_collect_detail_item);
  }
}
