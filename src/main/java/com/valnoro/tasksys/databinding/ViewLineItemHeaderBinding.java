/*
 * Declares the binding for the view_line_item_header layout, whose single typed view is the liIcon
 * image. The static inflate methods create the tree, either standalone or with a parent that
 * supplies layout parameters, and the bind methods attach to a tree that already exists. The
 * concrete subclass passes the mapped image view through the protected constructor.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewLineItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView liIcon;

  /**
   * _localFieldCount is the number of observed fields; the concrete subclass passes 0 because
   * nothing is observed.
   */
  protected ViewLineItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView liIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liIcon = liIcon;
  }

  @NonNull
  public static ViewLineItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null when none is configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root or root only provides layout
    // parameters.
    return ViewDataBinding.<ViewLineItemHeaderBinding>inflateInternal(inflater, R.layout.view_line_item_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLineItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The view is inflated without a parent, so it is neither attached nor sized by a container's
    // layout parameters.
    return ViewDataBinding.<ViewLineItemHeaderBinding>inflateInternal(inflater, R.layout.view_line_item_header, null, false, bindingComponent);
  }

  public static ViewLineItemHeaderBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from view_line_item_header.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLineItemHeaderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base bind resolves the binding by layout id; the cast narrows it to this type.
    return (ViewLineItemHeaderBinding)bind(bindingComponent, view, R.layout.view_line_item_header);
  }
}
