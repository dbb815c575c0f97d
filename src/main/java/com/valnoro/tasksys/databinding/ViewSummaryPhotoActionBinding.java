package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Summary row of a photo step. Fields: photoPreview, photoTitle.
 */
public abstract class ViewSummaryPhotoActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final TextView photoTitle;

  protected ViewSummaryPhotoActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoPreview, TextView photoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoPreview = photoPreview;
    this.photoTitle = photoTitle;
  }

  @NonNull
  public static ViewSummaryPhotoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryPhotoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryPhotoActionBinding>inflateInternal(inflater, R.layout.view_summary_photo_action, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummaryPhotoActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryPhotoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryPhotoActionBinding>inflateInternal(inflater, R.layout.view_summary_photo_action, null, false, bindingComponent);
  }

  public static ViewSummaryPhotoActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummaryPhotoActionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_photo_action layout.
    return (ViewSummaryPhotoActionBinding)bind(bindingComponent, view, R.layout.view_summary_photo_action);
  }
}
