package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Card holding the radio buttons of the available actions (excluded items). Fields: actionsGroup.
 * There are no variables.
 */
public abstract class ViewActionItemCardBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup actionsGroup;

  protected ViewActionItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup actionsGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsGroup = actionsGroup;
  }

  @NonNull
  public static ViewActionItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewActionItemCardBinding>inflateInternal(inflater, R.layout.view_action_item_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewActionItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewActionItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewActionItemCardBinding>inflateInternal(inflater, R.layout.view_action_item_card, null, false, component);
  }

  public static ViewActionItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewActionItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_action_item_card layout.
    return (ViewActionItemCardBinding)bind(component, view, R.layout.view_action_item_card);
  }
}
