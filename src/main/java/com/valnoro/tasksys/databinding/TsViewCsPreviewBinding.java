/*
 * Holds the views of ts_view_cs_preview, including the binding of an included rating layout, and
 * offers inflate and bind entry points. The included binding is registered as contained in this
 * one, so its rebinds run through this parent. The inflate overloads inflate the layout and bind
 * it, while the bind overloads attach to an existing view.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsViewCsPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TsViewRatingOldBinding ratingContent;

  @NonNull
  public final ImageView ratingIcon;

  protected TsViewCsPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TsViewRatingOldBinding ratingContent, ImageView ratingIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingContent = ratingContent;
    // setContainedBinding links the child to this binding, so a change in the child asks this
    // parent to rebind instead of scheduling a pass of its own.
    setContainedBinding(this.ratingContent);
    this.ratingIcon = ratingIcon;
  }

  @NonNull
  public static TsViewCsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewCsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when attachToRoot is true; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<TsViewCsPreviewBinding>inflateInternal(inflater, R.layout.ts_view_cs_preview, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewCsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewCsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewCsPreviewBinding>inflateInternal(inflater, R.layout.ts_view_cs_preview, null, false, component);
  }

  /**
   * Uses the default component currently set on DataBindingUtil.
   */
  public static TsViewCsPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewCsPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TsViewCsPreviewBinding)bind(component, view, R.layout.ts_view_cs_preview);
  }
}
