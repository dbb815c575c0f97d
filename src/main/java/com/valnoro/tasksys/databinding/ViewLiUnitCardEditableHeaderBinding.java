package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Header above the units of a line item, drawn with the included tree edges.
 */
public abstract class ViewLiUnitCardEditableHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ViewLiUnitEdgesBinding edgesContent;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewLiUnitCardEditableHeaderBinding(Object _bindingComponent, View _root, int
      _localFieldCount, ViewLiUnitEdgesBinding edgesContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edgesContent = edgesContent;
    setContainedBinding(this.edgesContent);
  }

  @NonNull
  public static ViewLiUnitCardEditableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitCardEditableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitCardEditableHeaderBinding>inflateInternal(inflater, R.layout.view_li_unit_card_editable_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLiUnitCardEditableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitCardEditableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitCardEditableHeaderBinding>inflateInternal(inflater, R.layout.view_li_unit_card_editable_header, null, false, bindingComponent);
  }

  public static ViewLiUnitCardEditableHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLiUnitCardEditableHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_li_unit_card_editable_header layout.
    return (ViewLiUnitCardEditableHeaderBinding)bind(bindingComponent, view, R.layout.view_li_unit_card_editable_header);
  }
}
