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
 * Title and description block at the top of an action wizard step. Fields: screenInfo,
 * screenTitle. There are no variables.
 */
public abstract class ViewActionTitleInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView screenInfo;

  @NonNull
  public final TextView screenTitle;

  protected ViewActionTitleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView screenInfo, TextView screenTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.screenInfo = screenInfo;
    this.screenTitle = screenTitle;
  }

  @NonNull
  public static ViewActionTitleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionTitleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewActionTitleInfoBinding>inflateInternal(inflater, R.layout.view_action_title_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewActionTitleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionTitleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewActionTitleInfoBinding>inflateInternal(inflater, R.layout.view_action_title_info, null, false, component);
  }

  public static ViewActionTitleInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewActionTitleInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_action_title_info layout.
    return (ViewActionTitleInfoBinding)bind(component, view, R.layout.view_action_title_info);
  }
}
