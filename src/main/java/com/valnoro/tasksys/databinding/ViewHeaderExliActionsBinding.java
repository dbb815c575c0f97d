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
 * Header of the actions section of the excluded-items step. Fields: actionDescription,
 * actionTitle. There are no variables.
 */
public abstract class ViewHeaderExliActionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final TextView actionTitle;

  protected ViewHeaderExliActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionDescription, TextView actionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDescription = actionDescription;
    this.actionTitle = actionTitle;
  }

  @NonNull
  public static ViewHeaderExliActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderExliActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderExliActionsBinding>inflateInternal(inflater, R.layout.view_header_exli_actions, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderExliActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderExliActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderExliActionsBinding>inflateInternal(inflater, R.layout.view_header_exli_actions, null, false, component);
  }

  public static ViewHeaderExliActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderExliActionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_header_exli_actions layout.
    return (ViewHeaderExliActionsBinding)bind(component, view, R.layout.view_header_exli_actions);
  }
}
