/*
 * Declares the bodyContent view and the three included bindings of the view_point_active_item
 * layout, plus the static ways to obtain a binding for it. All inflate overloads end in
 * inflateInternal with that layout id, and bind attaches to a view that is already inflated. The
 * constructor stores the fields that a subclass supplies from its mapped view array.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewPointActiveItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final ViewCardHeaderInverseBinding headerContent;

  @NonNull
  public final ViewNameContentInverseBinding nameContent;

  @NonNull
  public final ViewTimeContentInverseBinding timeContent;

  protected ViewPointActiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bodyContent, ViewCardHeaderInverseBinding headerContent,
      ViewNameContentInverseBinding nameContent, ViewTimeContentInverseBinding timeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyContent = bodyContent;
    this.headerContent = headerContent;
    // Registering each include as contained lets its changes reach this binding. bodyContent is a
    // plain LinearLayout and is not registered.
    setContainedBinding(this.headerContent);
    this.nameContent = nameContent;
    setContainedBinding(this.nameContent);
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
  }

  @NonNull
  public static ViewPointActiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view is added
    // to root or only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPointActiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPointActiveItemBinding>inflateInternal(inflater, R.layout.view_point_active_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPointActiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the overload below inflates the layout detached, like passing a null root
    // with attachToRoot set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPointActiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPointActiveItemBinding>inflateInternal(inflater, R.layout.view_point_active_item, null, false, component);
  }

  public static ViewPointActiveItemBinding bind(@NonNull View view) {
    // Relies on the default component, like the parameterless inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPointActiveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_point_active_item, since that layout id is
    // what bind is told to expect.
    return (ViewPointActiveItemBinding)bind(component, view, R.layout.view_point_active_item);
  }
}
