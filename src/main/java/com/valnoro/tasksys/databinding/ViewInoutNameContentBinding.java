package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Contact row of a visit: the contact photo and name.
 */
public abstract class ViewInoutNameContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView taskContactIcon;

  @NonNull
  public final TextView taskContactName;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewInoutNameContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView taskContactIcon, TextView taskContactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taskContactIcon = taskContactIcon;
    this.taskContactName = taskContactName;
  }

  @NonNull
  public static ViewInoutNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutNameContentBinding>inflateInternal(inflater, R.layout.view_inout_name_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInoutNameContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutNameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutNameContentBinding>inflateInternal(inflater, R.layout.view_inout_name_content, null, false, bindingComponent);
  }

  public static ViewInoutNameContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutNameContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_inout_name_content layout.
    return (ViewInoutNameContentBinding)bind(bindingComponent, view, R.layout.view_inout_name_content);
  }
}
