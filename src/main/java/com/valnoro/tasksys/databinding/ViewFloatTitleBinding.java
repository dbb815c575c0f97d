/*
 * Base binding for the view_float_title layout, holding its single title TextView, with static
 * helpers to inflate the layout or bind an existing view. Overloads without a component delegate
 * to the deprecated ones, passing the default DataBindingComponent.
 */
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

public abstract class ViewFloatTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView floatTitle;

  /**
   * floatTitle is supplied by the subclass after it maps the layout and stays fixed from then on.
   */
  protected ViewFloatTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView floatTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatTitle = floatTitle;
  }

  @NonNull
  public static ViewFloatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFloatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFloatTitleBinding>inflateInternal(inflater, R.layout.view_float_title, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFloatTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFloatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view comes back unattached.
    return ViewDataBinding.<ViewFloatTitleBinding>inflateInternal(inflater, R.layout.view_float_title, null, false, component);
  }

  public static ViewFloatTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFloatTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of the float title layout; the binding found for it is cast to this
    // type.
    return (ViewFloatTitleBinding)bind(component, view, R.layout.view_float_title);
  }
}
