package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_task_line_items: the views its callers use, all non-null after inflate or
 * bind.
 */
public abstract class FragmentTaskLineItemsBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerViewX taskLiList;

  protected FragmentTaskLineItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewX taskLiList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskLiList = taskLiList;
  }

  @NonNull
  public static FragmentTaskLineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskLineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskLineItemsBinding>inflateInternal(inflater, R.layout.fragment_task_line_items, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskLineItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskLineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskLineItemsBinding>inflateInternal(inflater, R.layout.fragment_task_line_items, null, false, component);
  }

  public static FragmentTaskLineItemsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskLineItemsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_task_line_items layout.
    return (FragmentTaskLineItemsBinding)bind(component, view, R.layout.fragment_task_line_items);
  }
}
