package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Card of one line-item unit on the summary pages. Fields: liUnitName, selectedCount.
 */
public abstract class ViewLiUnitCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView liUnitName;

  @NonNull
  public final TextView selectedCount;

  protected ViewLiUnitCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView liUnitName, TextView selectedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liUnitName = liUnitName;
    this.selectedCount = selectedCount;
  }

  @NonNull
  public static ViewLiUnitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitCardBinding>inflateInternal(inflater, R.layout.view_li_unit_card, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLiUnitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitCardBinding>inflateInternal(inflater, R.layout.view_li_unit_card, null, false, bindingComponent);
  }

  public static ViewLiUnitCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLiUnitCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_li_unit_card layout.
    return (ViewLiUnitCardBinding)bind(bindingComponent, view, R.layout.view_li_unit_card);
  }
}
