/*
 * Gives typed access to the ts_fragment_combined_task layout. It covers a coordinator layout with
 * an app bar and toolbar, a pull-to-refresh task list, status areas for scanner and bucket sync,
 * and two included layouts: the lifecycle-actions bottom sheet and the shared empty view. The two
 * includes are held as nested bindings and registered as contained, so they rebind through this
 * parent. The inflate overloads create and bind the tree from the layout resource. The bind
 * overloads wrap a view that was already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout;
import com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout;

public abstract class TsFragmentCombinedTaskBinding extends ViewDataBinding {

    @NonNull
    public final ViewLifecycleActionsBinding bottomSheet;

    @NonNull
    public final CoordinatorLayout contents;

    @NonNull
    public final AppBarLayout headerContent;

    @NonNull
    public final BtScannerStatusLayout scannerInfo;

    @NonNull
    public final RelativeLayout statusContent;

    @NonNull
    public final BucketSyncStatusLayout syncStatusContent;

    @NonNull
    public final RecyclerViewX taskList;

    @NonNull
    public final SwipeRefreshLayoutX taskRefreshView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TsEmptyViewBinding tsEmptyView;

    protected TsFragmentCombinedTaskBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ViewLifecycleActionsBinding bottomSheet,
        CoordinatorLayout contents, AppBarLayout headerContent, BtScannerStatusLayout scannerInfo,
        RelativeLayout statusContent, BucketSyncStatusLayout syncStatusContent,
        RecyclerViewX taskList, SwipeRefreshLayoutX taskRefreshView, Toolbar toolbar,
        TsEmptyViewBinding tsEmptyView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.bottomSheet = bottomSheet;
      // Registers the bottom sheet include as contained, so its rebinds are driven by this
      // binding.
      setContainedBinding(this.bottomSheet);
      this.contents = contents;
      this.headerContent = headerContent;
      this.scannerInfo = scannerInfo;
      this.statusContent = statusContent;
      // The scanner and sync status fields are custom layout types, reached directly rather than
      // through nested bindings.
      this.syncStatusContent = syncStatusContent;
      this.taskList = taskList;
      // taskRefreshView and taskList are exposed separately, so refresh state and list content can
      // be driven independently.
      this.taskRefreshView = taskRefreshView;
      this.toolbar = toolbar;
      this.tsEmptyView = tsEmptyView;
      // The empty view is the second contained binding. It is the same TsEmptyViewBinding type
      // used by the bucket fragment layout.
      setContainedBinding(this.tsEmptyView);
    }

  @NonNull
  public static TsFragmentCombinedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentCombinedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, attachToRoot decides whether the inflated tree is added to it.
    // Otherwise the root only lends layout params.
    return ViewDataBinding.<TsFragmentCombinedTaskBinding>inflateInternal(inflater, R.layout.ts_fragment_combined_task, root, attachToRoot, component);
  }

  @NonNull
  public static TsFragmentCombinedTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentCombinedTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to place the root in a
    // container.
    return ViewDataBinding.<TsFragmentCombinedTaskBinding>inflateInternal(inflater, R.layout.ts_fragment_combined_task, null, false, component);
  }

  public static TsFragmentCombinedTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsFragmentCombinedTaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from ts_fragment_combined_task, since bind is asked for
    // that layout id.
    return (TsFragmentCombinedTaskBinding)bind(component, view, R.layout.ts_fragment_combined_task);
  }
}
