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
 * Title, value and optional description of one register detail.
 */
public abstract class ViewTitleValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewTitleValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static ViewTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTitleValueBinding>inflateInternal(inflater, R.layout.view_title_value, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTitleValueBinding>inflateInternal(inflater, R.layout.view_title_value, null, false, bindingComponent);
  }

  public static ViewTitleValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTitleValueBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_title_value layout.
    return (ViewTitleValueBinding)bind(bindingComponent, view, R.layout.view_title_value);
  }
}
