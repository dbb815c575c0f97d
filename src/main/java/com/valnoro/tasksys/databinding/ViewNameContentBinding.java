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
 * Contact name row (included by view_phy_reg_header_item and view_register_phy_item).
 */
public abstract class ViewNameContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView taskContactName;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewNameContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView taskContactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskContactName = taskContactName;
  }

  @NonNull
  public static ViewNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNameContentBinding>inflateInternal(inflater, R.layout.view_name_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewNameContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNameContentBinding>inflateInternal(inflater, R.layout.view_name_content, null, false, bindingComponent);
  }

  public static ViewNameContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNameContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_name_content layout.
    return (ViewNameContentBinding)bind(bindingComponent, view, R.layout.view_name_content);
  }
}
