package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.valnoro.tasksys.R;

/**
 * Binding for dialog_photo_sign_viewer: the views its callers use, all non-null after inflate or
 * bind.
 */
public abstract class DialogPhotoSignViewerBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final ImageView customerImage;

  @NonNull
  public final GestureFrameLayout gestureView;

  @NonNull
  public final ImageView signImage;

  protected DialogPhotoSignViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton closeBtn,
      ImageView customerImage,
      GestureFrameLayout gestureView,
      ImageView signImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.customerImage = customerImage;
    this.gestureView = gestureView;
    this.signImage = signImage;
  }

  @NonNull
  public static DialogPhotoSignViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhotoSignViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPhotoSignViewerBinding>inflateInternal(inflater, R.layout.dialog_photo_sign_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPhotoSignViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhotoSignViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPhotoSignViewerBinding>inflateInternal(inflater, R.layout.dialog_photo_sign_viewer, null, false, component);
  }

  public static DialogPhotoSignViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPhotoSignViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_photo_sign_viewer layout.
    return (DialogPhotoSignViewerBinding)bind(component, view, R.layout.dialog_photo_sign_viewer);
  }
}
