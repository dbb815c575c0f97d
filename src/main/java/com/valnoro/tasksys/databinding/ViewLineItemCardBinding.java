/*
 * Typed holder for the view_line_item_card layout, whose only exposed member is the nested binding
 * of an included view_line_item layout. The card's item views are therefore reached through
 * cardContent. The inflate overloads create a new tree from the layout resource, and the bind
 * overloads wrap an existing one. The shorter overloads pass the default binding component to the
 * deprecated Object-typed forms.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewLineItemCardBinding extends ViewDataBinding {
  @NonNull
  public final ViewLineItemBinding cardContent;

  protected ViewLineItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewLineItemBinding cardContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    // Registering cardContent as contained ties it to this binding as its parent. The call reads
    // the field, so it must come after the assignment.
    setContainedBinding(this.cardContent);
  }

  @NonNull
  public static ViewLineItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLineItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_line_item_card and returns the binding for its root,
    // with cardContent already built for the include.
    return ViewDataBinding.<ViewLineItemCardBinding>inflateInternal(inflater, R.layout.view_line_item_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLineItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLineItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so no container layout parameters apply.
    return ViewDataBinding.<ViewLineItemCardBinding>inflateInternal(inflater, R.layout.view_line_item_card, null, false, component);
  }

  public static ViewLineItemCardBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewLineItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from view_line_item_card for the cast to hold.
    return (ViewLineItemCardBinding)bind(component, view, R.layout.view_line_item_card);
  }
}
