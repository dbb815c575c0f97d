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
 * Contact name row in light text for the coloured active card.
 */
public abstract class ViewNameContentInverseBinding extends ViewDataBinding {
  @NonNull
  public final TextView taskContactName;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewNameContentInverseBinding(Object _bindingComponent, View _root, int
      _localFieldCount, TextView taskContactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskContactName = taskContactName;
  }

  @NonNull
  public static ViewNameContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNameContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNameContentInverseBinding>inflateInternal(inflater, R.layout.view_name_content_inverse, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewNameContentInverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNameContentInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewNameContentInverseBinding>inflateInternal(inflater, R.layout.view_name_content_inverse, null, false, bindingComponent);
  }

  public static ViewNameContentInverseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNameContentInverseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_name_content_inverse layout.
    return (ViewNameContentInverseBinding)bind(bindingComponent, view, R.layout.view_name_content_inverse);
  }
}
