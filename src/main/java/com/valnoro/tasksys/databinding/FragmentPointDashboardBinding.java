/*
 * Declares the typed view holder for the fragment_point_dashboard layout. It exposes the toolbar,
 * header, list, scan input and status views, plus nine included layout bindings, as final public
 * fields. The concrete subclass passes every view and binding to the protected constructor. The
 * constructor stores them and registers each included binding as a child so the parent can cascade
 * work to it. The static inflate and bind overloads resolve through ViewDataBinding with
 * R.layout.fragment_point_dashboard, and callers then read the fields directly.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

public abstract class FragmentPointDashboardBinding extends ViewDataBinding {
  /**
   * Included binding; like every other binding-typed field, it is passed to setContainedBinding in
   * the constructor.
   */
  public final ViewLifecycleActionsBinding bottomSheet;

  /**
   * Six fields share the TsViewBundleInfoBlockBinding type. Each arrives as its own constructor
   * argument and is registered separately.
   */
  public final TsViewBundleInfoBlockBinding contactsInfo;

  public final CoordinatorLayout contents;

  public final TsViewBundleInfoBlockBinding distanceInfo;

  /**
   * The plain view fields are assigned and kept, with no listeners or values set on them here.
   */
  public final AppCompatImageView dropDownArrow;

  public final TsViewBundleInfoBlockBinding durationInfo;

  /**
   * Included binding for the empty view, registered as a child just like the info blocks.
   */
  public final TsEmptyViewBinding emptyView;

  public final TsViewBundleInfoBlockBinding endTimeInfo;

  /**
   * Included binding, registered as a child in the constructor.
   */
  public final ViewFloatTitleBinding floatContent;

  public final AppBarLayout headerContent;

  public final LinearLayout headerInfoContainer;

  public final LinearLayout headerInfoContent;

  public final HorizontalScrollView headerInfoScroller;

  public final RelativeLayout listContent;

  public final AppCompatTextView locationSubtitle;

  public final AppCompatTextView locationTitle;

  public final TsViewBundleInfoBlockBinding locationsInfo;

  public final LinearLayout manualScanContent;

  /**
   * The pointList and pointRefreshView fields use the RecyclerViewX and SwipeRefreshLayoutX types
   * from the common widget package, stored here as plain references.
   */
  public final RecyclerViewX pointList;

  public final SwipeRefreshLayoutX pointRefreshView;

  /**
   * Plain Button; this class attaches no click handling to it.
   */
  public final Button scanBtn;

  /**
   * Plain EditText; this class reads and writes no text in it.
   */
  public final EditText scanText;

  public final BtScannerStatusLayout scannerInfo;

  public final TsViewBundleInfoBlockBinding startTimeInfo;

  public final RelativeLayout statusContent;

  public final BucketSyncStatusLayout syncStatusContent;

  public final Toolbar toolbar;

  public final LinearLayout toolbarCustomContent;

  /**
   * The 28 arguments come in the same order as the fields. Because six of them share one binding
   * type, a subclass that passes two of those in swapped positions still compiles but assigns them
   * to the wrong fields.
   */
  protected FragmentPointDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewLifecycleActionsBinding bottomSheet,
      TsViewBundleInfoBlockBinding contactsInfo, CoordinatorLayout contents,
      TsViewBundleInfoBlockBinding distanceInfo, AppCompatImageView dropDownArrow,
      TsViewBundleInfoBlockBinding durationInfo, TsEmptyViewBinding emptyView,
      TsViewBundleInfoBlockBinding endTimeInfo, ViewFloatTitleBinding floatContent,
      AppBarLayout headerContent, LinearLayout headerInfoContainer, LinearLayout headerInfoContent,
      HorizontalScrollView headerInfoScroller, RelativeLayout listContent,
      AppCompatTextView locationSubtitle, AppCompatTextView locationTitle,
      TsViewBundleInfoBlockBinding locationsInfo, LinearLayout manualScanContent,
      RecyclerViewX pointList, SwipeRefreshLayoutX pointRefreshView, Button scanBtn,
      EditText scanText, BtScannerStatusLayout scannerInfo,
      TsViewBundleInfoBlockBinding startTimeInfo, RelativeLayout statusContent,
      BucketSyncStatusLayout syncStatusContent, Toolbar toolbar, LinearLayout toolbarCustomContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    // Each setContainedBinding call comes right after the assignment it registers, nine in all.
    // Plain views such as contents are only assigned.
    setContainedBinding(this.bottomSheet);
    this.contactsInfo = contactsInfo;
    setContainedBinding(this.contactsInfo);
    this.contents = contents;
    this.distanceInfo = distanceInfo;
    setContainedBinding(this.distanceInfo);
    this.dropDownArrow = dropDownArrow;
    this.durationInfo = durationInfo;
    setContainedBinding(this.durationInfo);
    this.emptyView = emptyView;
    setContainedBinding(this.emptyView);
    this.endTimeInfo = endTimeInfo;
    setContainedBinding(this.endTimeInfo);
    this.floatContent = floatContent;
    setContainedBinding(this.floatContent);
    this.headerContent = headerContent;
    this.headerInfoContainer = headerInfoContainer;
    this.headerInfoContent = headerInfoContent;
    this.headerInfoScroller = headerInfoScroller;
    this.listContent = listContent;
    this.locationSubtitle = locationSubtitle;
    this.locationTitle = locationTitle;
    this.locationsInfo = locationsInfo;
    setContainedBinding(this.locationsInfo);
    this.manualScanContent = manualScanContent;
    this.pointList = pointList;
    this.pointRefreshView = pointRefreshView;
    this.scanBtn = scanBtn;
    this.scanText = scanText;
    this.scannerInfo = scannerInfo;
    this.startTimeInfo = startTimeInfo;
    setContainedBinding(this.startTimeInfo);
    this.statusContent = statusContent;
    this.syncStatusContent = syncStatusContent;
    this.toolbar = toolbar;
    this.toolbarCustomContent = toolbarCustomContent;
  }

  @NonNull
  public static FragmentPointDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPointDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // supplies layout params for the top view.
    return ViewDataBinding.<FragmentPointDashboardBinding>inflateInternal(inflater, R.layout.fragment_point_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPointDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentPointDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller adds the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentPointDashboardBinding>inflateInternal(inflater, R.layout.fragment_point_dashboard, null, false, component);
  }

  public static FragmentPointDashboardBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPointDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the top view of a fragment_point_dashboard hierarchy for the cast to hold.
    return (FragmentPointDashboardBinding)bind(component, view, R.layout.fragment_point_dashboard);
  }
}
