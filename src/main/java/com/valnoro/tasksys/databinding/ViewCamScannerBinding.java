package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnoro.tasksys.R;

/**
 * Camera scanner overlay: floating scan button and the preview panel it opens. Fields:
 * cameraPreview, fab, previewContent, scannerClose. There are no variables.
 */
public abstract class ViewCamScannerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout previewContent;

  @NonNull
  public final AppCompatImageButton scannerClose;

  protected ViewCamScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cameraPreview, FloatingActionButton fab, RelativeLayout previewContent, AppCompatImageButton scannerClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.fab = fab;
    this.previewContent = previewContent;
    this.scannerClose = scannerClose;
  }

  @NonNull
  public static ViewCamScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCamScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCamScannerBinding>inflateInternal(inflater, R.layout.view_cam_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCamScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCamScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCamScannerBinding>inflateInternal(inflater, R.layout.view_cam_scanner, null, false, component);
  }

  public static ViewCamScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCamScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_cam_scanner layout.
    return (ViewCamScannerBinding)bind(component, view, R.layout.view_cam_scanner);
  }
}
