/*
 * Binding type for the cp_task_info_view layout that exposes its title and description text views
 * as final fields. Static inflate and bind overloads pass this layout id to ViewDataBinding, and
 * overloads without a component use DataBindingUtil's default one. The concrete subclass is
 * supplied by the data binding library.
 */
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
 * Unlike the card bindings, this type holds no nested bindings, so there are no
 * setContainedBinding calls.
 */
public abstract class CpTaskInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  protected CpTaskInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView title) {
    // The superclass is set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static CpTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard LayoutInflater rules apply: root gives layout params, and attachToRoot decides
    // whether the view is added to it.
    return ViewDataBinding.<CpTaskInfoViewBinding>inflateInternal(inflater, R.layout.cp_task_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static CpTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CpTaskInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached view.
    return ViewDataBinding.<CpTaskInfoViewBinding>inflateInternal(inflater, R.layout.cp_task_info_view, null, false, component);
  }

  public static CpTaskInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpTaskInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from cp_task_info_view for bind to return this type.
    return (CpTaskInfoViewBinding)bind(component, view, R.layout.cp_task_info_view);
  }
}
