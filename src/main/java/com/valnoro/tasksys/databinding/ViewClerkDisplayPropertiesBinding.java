package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Display properties of a clerk task card. Fields: cpContainer, cpContent. There are no variables.
 */
public abstract class ViewClerkDisplayPropertiesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cpContainer;

  @NonNull
  public final LinearLayout cpContent;

  protected ViewClerkDisplayPropertiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cpContainer, LinearLayout cpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpContainer = cpContainer;
    this.cpContent = cpContent;
  }

  @NonNull
  public static ViewClerkDisplayPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkDisplayPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClerkDisplayPropertiesBinding>inflateInternal(inflater, R.layout.view_clerk_display_properties, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClerkDisplayPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkDisplayPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClerkDisplayPropertiesBinding>inflateInternal(inflater, R.layout.view_clerk_display_properties, null, false, component);
  }

  public static ViewClerkDisplayPropertiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClerkDisplayPropertiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_clerk_display_properties layout.
    return (ViewClerkDisplayPropertiesBinding)bind(component, view, R.layout.view_clerk_display_properties);
  }
}
