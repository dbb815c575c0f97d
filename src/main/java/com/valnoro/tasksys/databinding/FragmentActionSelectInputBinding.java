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
 * Binding for fragment_action_select_input: the views its callers use, all non-null after inflate
 * or bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentActionSelectInputBinding extends ViewDataBinding {

  @NonNull
  public final ViewActionTitleInfoBinding screenHeaderInfo;

  @NonNull
  public final RecyclerViewX selectInputList;

  protected FragmentActionSelectInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewActionTitleInfoBinding screenHeaderInfo,
      RecyclerViewX selectInputList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.screenHeaderInfo = screenHeaderInfo;
    setContainedBinding(this.screenHeaderInfo);
    this.selectInputList = selectInputList;
  }

  @NonNull
  public static FragmentActionSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActionSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActionSelectInputBinding>inflateInternal(inflater, R.layout.fragment_action_select_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActionSelectInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActionSelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActionSelectInputBinding>inflateInternal(inflater, R.layout.fragment_action_select_input, null, false, component);
  }

  public static FragmentActionSelectInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActionSelectInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_action_select_input layout.
    return (FragmentActionSelectInputBinding)bind(component, view, R.layout.fragment_action_select_input);
  }
}
