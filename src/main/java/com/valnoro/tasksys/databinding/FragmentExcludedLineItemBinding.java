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
 * Binding for fragment_excluded_line_item: the views its callers use, all non-null after inflate
 * or bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentExcludedLineItemBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerViewX excludedLiList;

  @NonNull
  public final ViewActionTitleInfoBinding screenInfo;

  protected FragmentExcludedLineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewX excludedLiList,
      ViewActionTitleInfoBinding screenInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.excludedLiList = excludedLiList;
    this.screenInfo = screenInfo;
    setContainedBinding(this.screenInfo);
  }

  @NonNull
  public static FragmentExcludedLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExcludedLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExcludedLineItemBinding>inflateInternal(inflater, R.layout.fragment_excluded_line_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExcludedLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExcludedLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExcludedLineItemBinding>inflateInternal(inflater, R.layout.fragment_excluded_line_item, null, false, component);
  }

  public static FragmentExcludedLineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExcludedLineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_excluded_line_item layout.
    return (FragmentExcludedLineItemBinding)bind(component, view, R.layout.fragment_excluded_line_item);
  }
}
