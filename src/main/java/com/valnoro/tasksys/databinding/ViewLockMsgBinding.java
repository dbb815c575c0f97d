/*
 * Declares the binding for the view_lock_msg layout and exposes three views: the lockMsgContent
 * container, the taskLockImg image and the taskLockMsg text. The static inflate methods create the
 * tree and the bind methods attach to a tree that already exists. Each inflate overload routes
 * through inflateInternal with this layout id, either with a caller's root and attach choice or
 * with no parent at all.
 */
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

public abstract class ViewLockMsgBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lockMsgContent;

  @NonNull
  public final AppCompatImageView taskLockImg;

  @NonNull
  public final AppCompatTextView taskLockMsg;

  /**
   * Views are stored in parameter order; a subclass must pass the container, image and text in
   * that order.
   */
  protected ViewLockMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lockMsgContent, AppCompatImageView taskLockImg, AppCompatTextView taskLockMsg) {
    // The base class records the component and root and sets up _localFieldCount observed-field
    // slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.lockMsgContent = lockMsgContent;
    this.taskLockImg = taskLockImg;
    this.taskLockMsg = taskLockMsg;
  }

  @NonNull
  public static ViewLockMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLockMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only lends layout parameters to the new view.
    return ViewDataBinding.<ViewLockMsgBinding>inflateInternal(inflater, R.layout.view_lock_msg, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewLockMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLockMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent: the view is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ViewLockMsgBinding>inflateInternal(inflater, R.layout.view_lock_msg, null, false, bindingComponent);
  }

  public static ViewLockMsgBinding bind(@NonNull View view) {
    // view should be the root of a tree inflated from view_lock_msg.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLockMsgBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The base bind resolves the binding class from the layout id, and the cast narrows the result
    // to this type.
    return (ViewLockMsgBinding)bind(bindingComponent, view, R.layout.view_lock_msg);
  }
}
