package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_sync_progress: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentSyncProgressBinding extends ViewDataBinding {

  @NonNull
  public final TsEmptyViewBinding emptyView;

  @NonNull
  public final ProgressBar syncProgress;

  @NonNull
  public final RecyclerViewX syncProgressList;

  @NonNull
  public final TsViewToolbarBinding syncProgressToolbar;

  @NonNull
  public final SwipeRefreshLayoutX syncRefreshView;

  protected FragmentSyncProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TsEmptyViewBinding emptyView,
      ProgressBar syncProgress,
      RecyclerViewX syncProgressList,
      TsViewToolbarBinding syncProgressToolbar,
      SwipeRefreshLayoutX syncRefreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    setContainedBinding(this.emptyView);
    this.syncProgress = syncProgress;
    this.syncProgressList = syncProgressList;
    this.syncProgressToolbar = syncProgressToolbar;
    setContainedBinding(this.syncProgressToolbar);
    this.syncRefreshView = syncRefreshView;
  }

  @NonNull
  public static FragmentSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSyncProgressBinding>inflateInternal(inflater, R.layout.fragment_sync_progress, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSyncProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSyncProgressBinding>inflateInternal(inflater, R.layout.fragment_sync_progress, null, false, component);
  }

  public static FragmentSyncProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSyncProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_sync_progress layout.
    return (FragmentSyncProgressBinding)bind(component, view, R.layout.fragment_sync_progress);
  }
}
