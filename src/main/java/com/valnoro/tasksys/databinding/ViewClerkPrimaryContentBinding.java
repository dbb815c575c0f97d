package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Primary reference line of a clerk task card. Fields: invalidContent, primaryInfoContent,
 * quickRef. There are no variables.
 */
public abstract class ViewClerkPrimaryContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout invalidContent;

  @NonNull
  public final LinearLayout primaryInfoContent;

  @NonNull
  public final TextView quickRef;

  protected ViewClerkPrimaryContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout invalidContent, LinearLayout primaryInfoContent, TextView quickRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.invalidContent = invalidContent;
    this.primaryInfoContent = primaryInfoContent;
    this.quickRef = quickRef;
  }

  @NonNull
  public static ViewClerkPrimaryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkPrimaryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClerkPrimaryContentBinding>inflateInternal(inflater, R.layout.view_clerk_primary_content, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClerkPrimaryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkPrimaryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClerkPrimaryContentBinding>inflateInternal(inflater, R.layout.view_clerk_primary_content, null, false, component);
  }

  public static ViewClerkPrimaryContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClerkPrimaryContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_clerk_primary_content layout.
    return (ViewClerkPrimaryContentBinding)bind(component, view, R.layout.view_clerk_primary_content);
  }
}
