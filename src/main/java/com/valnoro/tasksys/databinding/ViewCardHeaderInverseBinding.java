package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Card header in light text: description, status badge and sync icon. Fields: headerDescription,
 * headerStatusContent, syncIcon. There are no variables.
 */
public abstract class ViewCardHeaderInverseBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerDescription;

  @NonNull
  public final ViewHeaderStatusBinding headerStatusContent;

  @NonNull
  public final ImageView syncIcon;

  protected ViewCardHeaderInverseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerDescription, ViewHeaderStatusBinding headerStatusContent, ImageView syncIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerDescription = headerDescription;
    this.headerStatusContent = headerStatusContent;
    setContainedBinding(this.headerStatusContent);
    this.syncIcon = syncIcon;
  }

  @NonNull
  public static ViewCardHeaderInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardHeaderInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCardHeaderInverseBinding>inflateInternal(inflater, R.layout.view_card_header_inverse, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCardHeaderInverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCardHeaderInverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCardHeaderInverseBinding>inflateInternal(inflater, R.layout.view_card_header_inverse, null, false, component);
  }

  public static ViewCardHeaderInverseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCardHeaderInverseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_card_header_inverse layout.
    return (ViewCardHeaderInverseBinding)bind(component, view, R.layout.view_card_header_inverse);
  }
}
