/*
 * Base binding for the view_header_cod_summary layout, holding its title and description
 * TextViews, a content LinearLayout and an indicator image as final fields. Static inflate
 * overloads create the layout through ViewDataBinding, and bind overloads attach to an existing
 * view. Overloads without a component use the default DataBindingComponent.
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

public abstract class ViewHeaderCodSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionDescription;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final AppCompatImageView indicator;

  /**
   * Both text views share the TextView type, so swapping the actionDescription and actionTitle
   * arguments would compile yet put each view in the other's field.
   */
  protected ViewHeaderCodSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionDescription, TextView actionTitle, LinearLayout headerContent,
      AppCompatImageView indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDescription = actionDescription;
    this.actionTitle = actionTitle;
    this.headerContent = headerContent;
    this.indicator = indicator;
  }

  @NonNull
  public static ViewHeaderCodSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderCodSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderCodSummaryBinding>inflateInternal(inflater, R.layout.view_header_cod_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderCodSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderCodSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent, so the view is not attached.
    return ViewDataBinding.<ViewHeaderCodSummaryBinding>inflateInternal(inflater, R.layout.view_header_cod_summary, null, false, component);
  }

  public static ViewHeaderCodSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderCodSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout; the result is cast to this class.
    return (ViewHeaderCodSummaryBinding)bind(component, view, R.layout.view_header_cod_summary);
  }
}
