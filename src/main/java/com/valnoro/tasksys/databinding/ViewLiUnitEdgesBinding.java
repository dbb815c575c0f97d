/*
 * Typed holder for five views of the view_li_unit_edges layout: a LinearLayout named
 * unitLineContent and four plain View fields. The inflate overloads build a new tree from the
 * layout resource, and the bind overloads wrap a tree that is already inflated. The shorter
 * overloads supply the default binding component and pass on to the Object-typed versions. Every
 * field is final and set once in the protected constructor. None of them is a nested binding, so
 * no contained binding is registered.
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

public abstract class ViewLiUnitEdgesBinding extends ViewDataBinding {
  @NonNull
  public final View liVerticalEdge;

  @NonNull
  public final View unitBottomVerticalEdge;

  @NonNull
  public final View unitHorEdge;

  @NonNull
  public final LinearLayout unitLineContent;

  @NonNull
  public final View unitTopVerticalEdge;

  protected ViewLiUnitEdgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View liVerticalEdge, View unitBottomVerticalEdge, View unitHorEdge,
      LinearLayout unitLineContent, View unitTopVerticalEdge) {
    // _localFieldCount tells the base class how many observer slots to reserve; the concrete
    // subclass passes 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field keeps the view handed in by the subclass. There are no setters, so the references
    // stay fixed for the binding's life.
    this.liVerticalEdge = liVerticalEdge;
    this.unitBottomVerticalEdge = unitBottomVerticalEdge;
    this.unitHorEdge = unitHorEdge;
    this.unitLineContent = unitLineContent;
    this.unitTopVerticalEdge = unitTopVerticalEdge;
  }

  @NonNull
  public static ViewLiUnitEdgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the tree is added to root;
    // with false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLiUnitEdgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.view_li_unit_edges through the data binding library and
    // returns the binding for its root; the type argument fixes the return type.
    return ViewDataBinding.<ViewLiUnitEdgesBinding>inflateInternal(inflater, R.layout.view_li_unit_edges, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLiUnitEdgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLiUnitEdgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root gets no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<ViewLiUnitEdgesBinding>inflateInternal(inflater, R.layout.view_li_unit_edges, null, false, component);
  }

  public static ViewLiUnitEdgesBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewLiUnitEdgesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view at the root of a tree inflated from view_li_unit_edges.
    return (ViewLiUnitEdgesBinding)bind(component, view, R.layout.view_li_unit_edges);
  }
}
