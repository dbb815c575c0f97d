/*
 * Typed holder for the view_line_item layout: three TextViews, three LinearLayouts, two
 * RelativeLayouts, a plain View, and the nested binding of an included view_summary_sel_count
 * layout. The inflate overloads build a new tree from the layout resource, and the bind overloads
 * wrap an existing one; the shorter ones add the default binding component. The constructor
 * assigns each field once and registers selectionContent as a contained binding. The subclass then
 * forwards invalidation, the lifecycle owner and pending-binding checks to it.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewLineItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout cpContent;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout infoContent;

  @NonNull
  public final RelativeLayout lineItemContent;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView number;

  @NonNull
  public final ViewSummarySelCountBinding selectionContent;

  @NonNull
  public final LinearLayout sidePanel;

  @NonNull
  public final View statusBar;

  protected ViewLineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView code, LinearLayout cpContent, TextView description, LinearLayout infoContent,
      RelativeLayout lineItemContent, RelativeLayout mainContent, TextView number,
      ViewSummarySelCountBinding selectionContent, LinearLayout sidePanel, View statusBar) {
    // _localFieldCount reserves observer slots in the base class; the concrete subclass passes 1,
    // for selectionContent.
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.cpContent = cpContent;
    this.description = description;
    this.infoContent = infoContent;
    this.lineItemContent = lineItemContent;
    this.mainContent = mainContent;
    this.number = number;
    this.selectionContent = selectionContent;
    // setContainedBinding makes this binding the parent of selectionContent. It reads the field,
    // so it must follow the assignment.
    setContainedBinding(this.selectionContent);
    this.sidePanel = sidePanel;
    this.statusBar = statusBar;
  }

  @NonNull
  public static ViewLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the tree joins root; with
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // No explicit type argument is given here. The return type is inferred from the method's
    // declared ViewLineItemBinding result.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_line_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Detached inflation: with no parent, no container layout parameters are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_line_item, null, false, bindingComponent);
  }

  public static ViewLineItemBinding bind(@NonNull View view) {
    // Routes through the Object-typed overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewLineItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view must be the root of a tree inflated from view_line_item for the cast to hold.
    return (ViewLineItemBinding)bind(bindingComponent, view, R.layout.view_line_item);
  }
}
