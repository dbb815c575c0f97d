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
 * Card header of the in/outbound screens: a title and a description. Callers read no
 * view through it.
 */
public abstract class ViewInoutCardHeaderBinding extends ViewDataBinding {
  protected ViewInoutCardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewInoutCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutCardHeaderBinding>inflateInternal(inflater, R.layout.view_inout_card_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewInoutCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInoutCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewInoutCardHeaderBinding>inflateInternal(inflater, R.layout.view_inout_card_header, null, false, bindingComponent);
  }

  public static ViewInoutCardHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInoutCardHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_inout_card_header layout.
    return (ViewInoutCardHeaderBinding)bind(bindingComponent, view, R.layout.view_inout_card_header);
  }
}
