/*
 * Base binding for the view_header_cp_summary layout, with the same four view fields as the cod
 * summary header: title and description TextViews, a content LinearLayout and an indicator image.
 * Static inflate overloads create this layout through ViewDataBinding, and bind overloads attach
 * to an existing view. Overloads without a component use the default DataBindingComponent.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ViewHeaderCpSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final AppCompatImageView indicator;

  /**
   * The two TextView parameters share a type, so subclasses must keep their order; a swap compiles
   * but crosses the fields.
   */
  protected ViewHeaderCpSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionDescription, TextView actionTitle, LinearLayout headerContent,
      AppCompatImageView indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDescription = actionDescription;
    this.actionTitle = actionTitle;
    this.headerContent = headerContent;
    this.indicator = indicator;
  }

  @NonNull
  public static ViewHeaderCpSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the new view joins root depends on attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderCpSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderCpSummaryBinding>inflateInternal(inflater, R.layout.view_header_cp_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderCpSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderCpSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned unattached.
    return ViewDataBinding.<ViewHeaderCpSummaryBinding>inflateInternal(inflater, R.layout.view_header_cp_summary, null, false, component);
  }

  public static ViewHeaderCpSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderCpSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of this layout; the binding found for it is cast to this type.
    return (ViewHeaderCpSummaryBinding)bind(component, view, R.layout.view_header_cp_summary);
  }
}
