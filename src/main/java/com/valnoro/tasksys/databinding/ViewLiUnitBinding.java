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
 * Row of one line-item unit: a status bar, the unit name and its count.
 */
public abstract class ViewLiUnitBinding extends ViewDataBinding {
  @NonNull
  public final TextView liUnitName;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View statusBarSpace;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewLiUnitBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView
      liUnitName, TextView selectedCount, View statusBar, View statusBarSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liUnitName = liUnitName;
    this.selectedCount = selectedCount;
    this.statusBar = statusBar;
    this.statusBarSpace = statusBarSpace;
  }

  @NonNull
  public static ViewLiUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitBinding>inflateInternal(inflater, R.layout.view_li_unit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLiUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLiUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewLiUnitBinding>inflateInternal(inflater, R.layout.view_li_unit, null, false, bindingComponent);
  }

  public static ViewLiUnitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLiUnitBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_li_unit layout.
    return (ViewLiUnitBinding)bind(bindingComponent, view, R.layout.view_li_unit);
  }
}
