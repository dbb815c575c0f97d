package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Photo step of the action wizard: title block, preview and capture buttons. Fields:
 * headerContent, packagePhoto, previewImage, retakePhoto, takePhoto. There are no variables.
 */
public abstract class TsViewActionPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ViewActionTitleInfoBinding headerContent;

  @NonNull
  public final AppCompatImageView packagePhoto;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatButton retakePhoto;

  @NonNull
  public final AppCompatButton takePhoto;

  protected TsViewActionPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewActionTitleInfoBinding headerContent, AppCompatImageView packagePhoto, AppCompatImageView previewImage, AppCompatButton retakePhoto, AppCompatButton takePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContent = headerContent;
    setContainedBinding(this.headerContent);
    this.packagePhoto = packagePhoto;
    this.previewImage = previewImage;
    this.retakePhoto = retakePhoto;
    this.takePhoto = takePhoto;
  }

  @NonNull
  public static TsViewActionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewActionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsViewActionPhotoBinding>inflateInternal(inflater, R.layout.ts_view_action_photo, root, attachToRoot, component);
  }

  @NonNull
  public static TsViewActionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsViewActionPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsViewActionPhotoBinding>inflateInternal(inflater, R.layout.ts_view_action_photo, null, false, component);
  }

  public static TsViewActionPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsViewActionPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_view_action_photo layout.
    return (TsViewActionPhotoBinding)bind(component, view, R.layout.ts_view_action_photo);
  }
}
