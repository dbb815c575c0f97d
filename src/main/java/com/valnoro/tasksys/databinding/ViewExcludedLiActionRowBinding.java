/*
 * Base binding type for the view_excluded_li_action_row layout, exposing its button, radio button
 * and content container as final fields. Its static entry points either inflate that layout or
 * bind an already inflated view. The overloads without a component forward to the deprecated ones
 * using the default DataBindingComponent, and those ask ViewDataBinding to build the concrete
 * binding for the layout resource.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewExcludedLiActionRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatRadioButton actionCheck;

  @NonNull
  public final RelativeLayout actionContent;

  /**
   * Subclasses pass views they have already located in the layout; the fields are assigned once
   * here and never change.
   */
  protected ViewExcludedLiActionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, AppCompatRadioButton actionCheck, RelativeLayout actionContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionCheck = actionCheck;
    this.actionContent = actionContent;
  }

  @NonNull
  public static ViewExcludedLiActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExcludedLiActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewExcludedLiActionRowBinding>inflateInternal(inflater, R.layout.view_excluded_li_action_row, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExcludedLiActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExcludedLiActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached.
    return ViewDataBinding.<ViewExcludedLiActionRowBinding>inflateInternal(inflater, R.layout.view_excluded_li_action_row, null, false, component);
  }

  public static ViewExcludedLiActionRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExcludedLiActionRowBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of this layout; the binding found for it is cast to this
    // type.
    return (ViewExcludedLiActionRowBinding)bind(component, view, R.layout.view_excluded_li_action_row);
  }
}
