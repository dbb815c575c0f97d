/*
 * Gives typed access to the view_li_unit_detail layout, whose only exposed member is the nested
 * binding of an included view_li_unit layout. The static inflate overloads create a new view tree
 * from the layout resource. The bind overloads wrap a tree that already exists. The one- and
 * three-argument forms add the default binding component and pass on to their Object-typed
 * partners, which do the work.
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

public abstract class ViewLiUnitDetailBinding extends ViewDataBinding {
  @NonNull
  public final ViewLiUnitBinding liUnitContent;

  protected ViewLiUnitDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewLiUnitBinding liUnitContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // setContainedBinding makes this binding the parent of liUnitContent, so work inside the
    // included layout can reach this one. It reads the field, so it must follow the assignment.
    this.liUnitContent = liUnitContent;
    setContainedBinding(this.liUnitContent);
  }

  @NonNull
  public static ViewLiUnitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any app-wide binding adapters in use. With attachToRoot
    // true, the new tree is added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLiUnitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLiUnitDetailBinding>inflateInternal(inflater, R.layout.view_li_unit_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLiUnitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLiUnitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached, with no layout parameters from a
    // container.
    return ViewDataBinding.<ViewLiUnitDetailBinding>inflateInternal(inflater, R.layout.view_li_unit_detail, null, false, component);
  }

  public static ViewLiUnitDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewLiUnitDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a tree inflated from view_li_unit_detail.
    return (ViewLiUnitDetailBinding)bind(component, view, R.layout.view_li_unit_detail);
  }
}
