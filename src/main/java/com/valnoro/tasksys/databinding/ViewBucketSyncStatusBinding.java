package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Sync status line of BucketSyncStatusLayout. Fields: syncStatus. There are no variables.
 */
public abstract class ViewBucketSyncStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView syncStatus;

  protected ViewBucketSyncStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView syncStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.syncStatus = syncStatus;
  }

  @NonNull
  public static ViewBucketSyncStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBucketSyncStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBucketSyncStatusBinding>inflateInternal(inflater, R.layout.view_bucket_sync_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBucketSyncStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBucketSyncStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBucketSyncStatusBinding>inflateInternal(inflater, R.layout.view_bucket_sync_status, null, false, component);
  }

  public static ViewBucketSyncStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBucketSyncStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_bucket_sync_status layout.
    return (ViewBucketSyncStatusBinding)bind(component, view, R.layout.view_bucket_sync_status);
  }
}
