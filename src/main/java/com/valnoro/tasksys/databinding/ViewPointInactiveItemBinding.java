/*
 * Declares the views and four included bindings of the view_point_inactive_item layout, together
 * with the static inflate and bind entry points for it. The inflate overloads resolve to
 * inflateInternal with that layout id, and bind wraps a view already inflated from it. The
 * constructor stores the fields that a subclass supplies from its mapped view array and registers
 * the includes as contained bindings.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewPointInactiveItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bodyContent;

  @NonNull
  public final ViewTitleCountBinding itemCountContent;

  @NonNull
  public final AppCompatImageView moreInfoIcon;

  @NonNull
  public final ViewInoutNameContentBinding nameContent;

  @NonNull
  public final ViewInoutVisitTimeContentBinding timeContent;

  @NonNull
  public final ViewVisitDescContentBinding visitDescContent;

  protected ViewPointInactiveItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bodyContent, ViewTitleCountBinding itemCountContent,
      AppCompatImageView moreInfoIcon, ViewInoutNameContentBinding nameContent,
      ViewInoutVisitTimeContentBinding timeContent, ViewVisitDescContentBinding visitDescContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyContent = bodyContent;
    this.itemCountContent = itemCountContent;
    // Only the four include bindings are registered as contained. bodyContent and moreInfoIcon are
    // plain views and are only stored.
    setContainedBinding(this.itemCountContent);
    this.moreInfoIcon = moreInfoIcon;
    this.nameContent = nameContent;
    setContainedBinding(this.nameContent);
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
    this.visitDescContent = visitDescContent;
    setContainedBinding(this.visitDescContent);
  }

  @NonNull
  public static ViewPointInactiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPointInactiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPointInactiveItemBinding>inflateInternal(inflater, R.layout.view_point_inactive_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPointInactiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the overload below, passing null as root and false for
    // attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPointInactiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPointInactiveItemBinding>inflateInternal(inflater, R.layout.view_point_inactive_item, null, false, component);
  }

  public static ViewPointInactiveItemBinding bind(@NonNull View view) {
    // Uses the default component, like the parameterless inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPointInactiveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_point_inactive_item, which is the layout
    // id passed to bind.
    return (ViewPointInactiveItemBinding)bind(component, view, R.layout.view_point_inactive_item);
  }
}
