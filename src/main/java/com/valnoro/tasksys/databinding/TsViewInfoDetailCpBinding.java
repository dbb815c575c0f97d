/*
 * Exposes the ts_view_info_detail_cp layout's content container, property icon and property-type
 * title as final fields, with static inflate and bind entry points. The inflate overloads inflate
 * the layout and bind it in one step, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component pass DataBindingUtil's default component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsViewInfoDetailCpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cpContent;

  @NonNull
  public final ImageView propIcon;

  @NonNull
  public final TextView propertyTypeTitle;

  /**
   * The views arrive already resolved by the subclass, and _localFieldCount sizes the base class's
   * observed-field tracking.
   */
  protected TsViewInfoDetailCpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cpContent, ImageView propIcon, TextView propertyTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpContent = cpContent;
    this.propIcon = propIcon;
    this.propertyTypeTitle = propertyTypeTitle;
  }

  @NonNull
  public static TsViewInfoDetailCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewInfoDetailCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated tree joins root only when attachToRoot is true.
    return ViewDataBinding.<TsViewInfoDetailCpBinding>inflateInternal(inflater, R.layout.ts_view_info_detail_cp, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewInfoDetailCpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewInfoDetailCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the tree detached, so the root's layout_ attributes are not applied as
    // params.
    return ViewDataBinding.<TsViewInfoDetailCpBinding>inflateInternal(inflater, R.layout.ts_view_info_detail_cp, null, false, component);
  }

  public static TsViewInfoDetailCpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewInfoDetailCpBinding bind(@NonNull View view, @Nullable Object component) {
    // The base returns the binding for this layout id on the view, and the cast expects a view
    // inflated from this layout.
    return (TsViewInfoDetailCpBinding)bind(component, view, R.layout.ts_view_info_detail_cp);
  }
}
