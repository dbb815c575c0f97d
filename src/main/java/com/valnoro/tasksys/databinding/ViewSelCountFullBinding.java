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
 * Selected/original count with its label. Callers read no view through it.
 */
public abstract class ViewSelCountFullBinding extends ViewDataBinding {
  protected ViewSelCountFullBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewSelCountFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelCountFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSelCountFullBinding>inflateInternal(inflater, R.layout.view_sel_count_full, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSelCountFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelCountFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSelCountFullBinding>inflateInternal(inflater, R.layout.view_sel_count_full, null, false, bindingComponent);
  }

  public static ViewSelCountFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSelCountFullBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_sel_count_full layout.
    return (ViewSelCountFullBinding)bind(bindingComponent, view, R.layout.view_sel_count_full);
  }
}
