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
 * Last message preview of a clerk task card. Fields: messageContent, messagePreview, moreMsgCount.
 * There are no variables.
 */
public abstract class ViewClerkMessagePreviewContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout messageContent;

  @NonNull
  public final TextView messagePreview;

  @NonNull
  public final TextView moreMsgCount;

  protected ViewClerkMessagePreviewContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout messageContent, TextView messagePreview, TextView moreMsgCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageContent = messageContent;
    this.messagePreview = messagePreview;
    this.moreMsgCount = moreMsgCount;
  }

  @NonNull
  public static ViewClerkMessagePreviewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkMessagePreviewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClerkMessagePreviewContentBinding>inflateInternal(inflater, R.layout.view_clerk_message_preview_content, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClerkMessagePreviewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkMessagePreviewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClerkMessagePreviewContentBinding>inflateInternal(inflater, R.layout.view_clerk_message_preview_content, null, false, component);
  }

  public static ViewClerkMessagePreviewContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClerkMessagePreviewContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_clerk_message_preview_content layout.
    return (ViewClerkMessagePreviewContentBinding)bind(component, view, R.layout.view_clerk_message_preview_content);
  }
}
