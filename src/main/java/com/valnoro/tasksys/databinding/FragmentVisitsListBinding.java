/*
 * Declares the typed handle for the visits-list screen layout. Its final fields expose the
 * layout's views, including a refreshable list and scanner and sync status views, and three
 * included sub-layout bindings. The constructor stores each argument and registers the three
 * nested bindings as children of this binding. All inflate and bind overloads resolve to
 * R.layout.fragment_visits_list, and the forms without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout;
import com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout;

public abstract class FragmentVisitsListBinding extends ViewDataBinding {
  @NonNull
  public final ViewInoutAddressContentBinding addressContent;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final CoordinatorLayout contents;

  /**
   * This is a nested binding rather than a view, like addressContent and timeContent, and the
   * constructor chains all three to this binding.
   */
  @NonNull
  public final TsEmptyViewBinding emptyView;

  @NonNull
  public final AppBarLayout headerContent;

  @NonNull
  public final LinearLayout headerInfoContainer;

  @NonNull
  public final RecyclerViewX pointList;

  @NonNull
  public final SwipeRefreshLayoutX pointRefreshView;

  @NonNull
  public final BtScannerStatusLayout scannerInfo;

  @NonNull
  public final BucketSyncStatusLayout syncStatusContent;

  @NonNull
  public final ViewInoutTimeContentBinding timeContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its set of observed local slots;
   * the subclass passes 3, one for each nested binding.
   */
  protected FragmentVisitsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewInoutAddressContentBinding addressContent,
      CollapsingToolbarLayout collapseToolbar, CoordinatorLayout contents,
      TsEmptyViewBinding emptyView, AppBarLayout headerContent,
      LinearLayout headerInfoContainer, RecyclerViewX pointList,
      SwipeRefreshLayoutX pointRefreshView, BtScannerStatusLayout scannerInfo,
      BucketSyncStatusLayout syncStatusContent, ViewInoutTimeContentBinding timeContent,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContent = addressContent;
    // setContainedBinding makes this binding the parent of the nested one; it is called for each
    // of the three nested bindings and never for the plain views.
    setContainedBinding(this.addressContent);
    this.collapseToolbar = collapseToolbar;
    this.contents = contents;
    this.emptyView = emptyView;
    setContainedBinding(this.emptyView);
    this.headerContent = headerContent;
    this.headerInfoContainer = headerInfoContainer;
    this.pointList = pointList;
    this.pointRefreshView = pointRefreshView;
    this.scannerInfo = scannerInfo;
    this.syncStatusContent = syncStatusContent;
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentVisitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when root is null, attachToRoot has no effect and the
    // tree comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding object the library
    // built for it.
    return ViewDataBinding.<FragmentVisitsListBinding>inflateInternal(inflater, R.layout.fragment_visits_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisitsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVisitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<FragmentVisitsListBinding>inflateInternal(inflater, R.layout.fragment_visits_list, null, false, component);
  }

  public static FragmentVisitsListBinding bind(@NonNull View view) {
    // Works on a tree already inflated from fragment_visits_list and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisitsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding by layout id, and the result is cast to this type.
    return (FragmentVisitsListBinding)bind(component, view, R.layout.fragment_visits_list);
  }
}
