package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Left and right action buttons of the clerk action bar. Fields: actionsContent, leftAction,
 * rightAction. There are no variables.
 */
public abstract class ViewClerkActionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsContent;

  @NonNull
  public final AppCompatButton leftAction;

  @NonNull
  public final AppCompatButton rightAction;

  protected ViewClerkActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsContent, AppCompatButton leftAction, AppCompatButton rightAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsContent = actionsContent;
    this.leftAction = leftAction;
    this.rightAction = rightAction;
  }

  @NonNull
  public static ViewClerkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClerkActionsBinding>inflateInternal(inflater, R.layout.view_clerk_actions, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClerkActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClerkActionsBinding>inflateInternal(inflater, R.layout.view_clerk_actions, null, false, component);
  }

  public static ViewClerkActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClerkActionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_clerk_actions layout.
    return (ViewClerkActionsBinding)bind(component, view, R.layout.view_clerk_actions);
  }
}
