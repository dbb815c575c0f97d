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
 * Summary row of one task. Fields: liCount, taskQuickRef.
 */
public abstract class ViewTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView liCount;

  @NonNull
  public final TextView taskQuickRef;

  protected ViewTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView liCount, TextView taskQuickRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liCount = liCount;
    this.taskQuickRef = taskQuickRef;
  }

  @NonNull
  public static ViewTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTaskItemBinding>inflateInternal(inflater, R.layout.view_task_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTaskItemBinding>inflateInternal(inflater, R.layout.view_task_item, null, false, bindingComponent);
  }

  public static ViewTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTaskItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_task_item layout.
    return (ViewTaskItemBinding)bind(bindingComponent, view, R.layout.view_task_item);
  }
}
