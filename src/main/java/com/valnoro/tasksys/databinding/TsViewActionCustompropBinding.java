package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.tasksys.R;

/**
 * Custom-property step of the action wizard: title block and property list. Fields: cpList,
 * screenInfoContent. There are no variables.
 */
public abstract class TsViewActionCustompropBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cpList;

  @NonNull
  public final ViewActionTitleInfoBinding screenInfoContent;

  protected TsViewActionCustompropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cpList, ViewActionTitleInfoBinding screenInfoContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpList = cpList;
    this.screenInfoContent = screenInfoContent;
    setContainedBinding(this.screenInfoContent);
  }

  @NonNull
  public static TsViewActionCustompropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewActionCustompropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewActionCustompropBinding>inflateInternal(inflater, R.layout.ts_view_action_customprop, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewActionCustompropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewActionCustompropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewActionCustompropBinding>inflateInternal(inflater, R.layout.ts_view_action_customprop, null, false, component);
  }

  public static TsViewActionCustompropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewActionCustompropBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_view_action_customprop layout.
    return (TsViewActionCustompropBinding)bind(component, view, R.layout.ts_view_action_customprop);
  }
}
