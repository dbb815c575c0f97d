package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for offline_action_media_card: the views its callers use, all non-null after inflate or
 * bind.
 */
public abstract class OfflineActionMediaCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final TextView fileSyncedPercent;

  @NonNull
  public final TextView fileSyncedSize;

  @NonNull
  public final ImageView fileThumb;

  @NonNull
  public final ImageView syncStatusIcon;

  protected OfflineActionMediaCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileName,
      ProgressBar fileProgress,
      TextView fileSyncedPercent,
      TextView fileSyncedSize,
      ImageView fileThumb,
      ImageView syncStatusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileName = fileName;
    this.fileProgress = fileProgress;
    this.fileSyncedPercent = fileSyncedPercent;
    this.fileSyncedSize = fileSyncedSize;
    this.fileThumb = fileThumb;
    this.syncStatusIcon = syncStatusIcon;
  }

  @NonNull
  public static OfflineActionMediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineActionMediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfflineActionMediaCardBinding>inflateInternal(inflater, R.layout.offline_action_media_card, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineActionMediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineActionMediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OfflineActionMediaCardBinding>inflateInternal(inflater, R.layout.offline_action_media_card, null, false, component);
  }

  public static OfflineActionMediaCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfflineActionMediaCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a offline_action_media_card layout.
    return (OfflineActionMediaCardBinding)bind(component, view, R.layout.offline_action_media_card);
  }
}
