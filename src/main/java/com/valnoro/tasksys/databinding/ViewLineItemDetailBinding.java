/*
 * Declares the binding for the view_line_item_detail layout, whose only typed member is the nested
 * binding of an included view_line_item layout. The static inflate and bind methods create the
 * tree or attach to an existing one, and the concrete subclass supplies liContent through the
 * protected constructor, which links it as a child binding.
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

public abstract class ViewLineItemDetailBinding extends ViewDataBinding {
  /**
   * The nested binding gives direct access to the included line-item views.
   */
  @NonNull
  public final ViewLineItemBinding liContent;

  protected ViewLineItemDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewLineItemBinding liContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liContent = liContent;
    // Registers liContent as a child so its rebind requests are routed through this binding.
    setContainedBinding(this.liContent);
  }

  @NonNull
  public static ViewLineItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root lends layout parameters; the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ViewLineItemDetailBinding>inflateInternal(inflater, R.layout.view_line_item_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLineItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The view is inflated with no parent and stays detached.
    return ViewDataBinding.<ViewLineItemDetailBinding>inflateInternal(inflater, R.layout.view_line_item_detail, null, false, bindingComponent);
  }

  public static ViewLineItemDetailBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from view_line_item_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLineItemDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewLineItemDetailBinding)bind(bindingComponent, view, R.layout.view_line_item_detail);
  }
}
