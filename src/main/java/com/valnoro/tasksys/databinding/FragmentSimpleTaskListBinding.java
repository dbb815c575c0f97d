package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_simple_task_list: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentSimpleTaskListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerViewX taskList;

  @NonNull
  public final SwipeRefreshLayoutX taskLoaderView;

  @NonNull
  public final TsViewToolbarBinding toolbar;

  protected FragmentSimpleTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewX taskList,
      SwipeRefreshLayoutX taskLoaderView,
      TsViewToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskList = taskList;
    this.taskLoaderView = taskLoaderView;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  @NonNull
  public static FragmentSimpleTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleTaskListBinding>inflateInternal(inflater, R.layout.fragment_simple_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSimpleTaskListBinding>inflateInternal(inflater, R.layout.fragment_simple_task_list, null, false, component);
  }

  public static FragmentSimpleTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimpleTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_simple_task_list layout.
    return (FragmentSimpleTaskListBinding)bind(component, view, R.layout.fragment_simple_task_list);
  }
}
