package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for offline_action_card: the views its callers use, all non-null after inflate or bind.
 */
public abstract class OfflineActionCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView actionName;

  @NonNull
  public final TextView failureMsg;

  @NonNull
  public final TextView fileCount;

  @NonNull
  public final LinearLayout fileCountContent;

  @NonNull
  public final TextView performedAt;

  @NonNull
  public final TextView syncStatus;

  @NonNull
  public final TextView taskCount;

  @NonNull
  public final ImageView taskSync;

  @NonNull
  public final ImageView toggleBtn;

  protected OfflineActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionName,
      TextView failureMsg,
      TextView fileCount,
      LinearLayout fileCountContent,
      TextView performedAt,
      TextView syncStatus,
      TextView taskCount,
      ImageView taskSync,
      ImageView toggleBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionName = actionName;
    this.failureMsg = failureMsg;
    this.fileCount = fileCount;
    this.fileCountContent = fileCountContent;
    this.performedAt = performedAt;
    this.syncStatus = syncStatus;
    this.taskCount = taskCount;
    this.taskSync = taskSync;
    this.toggleBtn = toggleBtn;
  }

  @NonNull
  public static OfflineActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OfflineActionCardBinding>inflateInternal(inflater, R.layout.offline_action_card, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OfflineActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OfflineActionCardBinding>inflateInternal(inflater, R.layout.offline_action_card, null, false, component);
  }

  public static OfflineActionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OfflineActionCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a offline_action_card layout.
    return (OfflineActionCardBinding)bind(component, view, R.layout.offline_action_card);
  }
}
