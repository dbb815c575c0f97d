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
 * Contact phone number row.
 */
public abstract class ViewNumberContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView taskContactNumber;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewNumberContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView taskContactNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskContactNumber = taskContactNumber;
  }

  @NonNull
  public static ViewNumberContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNumberContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNumberContentBinding>inflateInternal(inflater, R.layout.view_number_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewNumberContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNumberContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNumberContentBinding>inflateInternal(inflater, R.layout.view_number_content, null, false, bindingComponent);
  }

  public static ViewNumberContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNumberContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_number_content layout.
    return (ViewNumberContentBinding)bind(bindingComponent, view, R.layout.view_number_content);
  }
}
