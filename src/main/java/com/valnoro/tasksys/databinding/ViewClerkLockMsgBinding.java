package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Lock or empty-actions message of the clerk action bar. Fields: lockMsgContent, taskLockImg,
 * taskLockMsg. There are no variables.
 */
public abstract class ViewClerkLockMsgBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lockMsgContent;

  @NonNull
  public final AppCompatImageView taskLockImg;

  @NonNull
  public final AppCompatTextView taskLockMsg;

  protected ViewClerkLockMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lockMsgContent, AppCompatImageView taskLockImg, AppCompatTextView taskLockMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockMsgContent = lockMsgContent;
    this.taskLockImg = taskLockImg;
    this.taskLockMsg = taskLockMsg;
  }

  @NonNull
  public static ViewClerkLockMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkLockMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewClerkLockMsgBinding>inflateInternal(inflater, R.layout.view_clerk_lock_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ViewClerkLockMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewClerkLockMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewClerkLockMsgBinding>inflateInternal(inflater, R.layout.view_clerk_lock_msg, null, false, component);
  }

  public static ViewClerkLockMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewClerkLockMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_clerk_lock_msg layout.
    return (ViewClerkLockMsgBinding)bind(component, view, R.layout.view_clerk_lock_msg);
  }
}
