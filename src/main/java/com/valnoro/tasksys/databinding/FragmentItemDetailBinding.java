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
 * Binding for fragment_item_detail: the views its callers use, all non-null after inflate or bind.
 * Included layouts are registered as contained bindings.
 */
public abstract class FragmentItemDetailBinding extends ViewDataBinding {

  @NonNull
  public final ClerkActionLayoutBinding itemActionLayout;

  @NonNull
  public final RecyclerViewX taskDetailList;

  protected FragmentItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClerkActionLayoutBinding itemActionLayout,
      RecyclerViewX taskDetailList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemActionLayout = itemActionLayout;
    setContainedBinding(this.itemActionLayout);
    this.taskDetailList = taskDetailList;
  }

  @NonNull
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemDetailBinding>inflateInternal(inflater, R.layout.fragment_item_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentItemDetailBinding>inflateInternal(inflater, R.layout.fragment_item_detail, null, false, component);
  }

  public static FragmentItemDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_item_detail layout.
    return (FragmentItemDetailBinding)bind(component, view, R.layout.fragment_item_detail);
  }
}
