/*
 * Typed holder for the view_lifecycle_actions layout: a LinearLayout named lifecycleActions and
 * two AppCompatButton fields, primary and secondary. The static inflate overloads create the tree
 * from the layout resource, and the bind overloads wrap a tree that is already inflated. The
 * shorter forms supply the default binding component and route to the Object-typed versions. The
 * three fields are final and assigned once in the protected constructor, which the concrete
 * subclass calls after mapping the views.
 */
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

public abstract class ViewLifecycleActionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lifecycleActions;

  @NonNull
  public final AppCompatButton primary;

  @NonNull
  public final AppCompatButton secondary;

  protected ViewLifecycleActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lifecycleActions, AppCompatButton primary, AppCompatButton secondary) {
    // _localFieldCount sizes the base class's table of observed objects; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The concrete subclass passes the layout's root here, so lifecycleActions is the same view
    // that getRoot returns.
    this.lifecycleActions = lifecycleActions;
    this.primary = primary;
    this.secondary = secondary;
  }

  @NonNull
  public static ViewLifecycleActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so app-wide binding adapters apply. attachToRoot decides whether
    // the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLifecycleActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_lifecycle_actions and returns its binding with both button fields
    // filled in.
    return ViewDataBinding.<ViewLifecycleActionsBinding>inflateInternal(inflater, R.layout.view_lifecycle_actions, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLifecycleActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLifecycleActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is created detached, without container layout parameters.
    return ViewDataBinding.<ViewLifecycleActionsBinding>inflateInternal(inflater, R.layout.view_lifecycle_actions, null, false, component);
  }

  public static ViewLifecycleActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewLifecycleActionsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from view_lifecycle_actions for the cast to hold.
    return (ViewLifecycleActionsBinding)bind(component, view, R.layout.view_lifecycle_actions);
  }
}
