/*
 * Declares the typed view holder for the fragment_item_info layout. Callers get an instance only
 * through the static inflate and bind methods, which pass the work to ViewDataBinding with
 * R.layout.fragment_item_info. The concrete subclass then fills every final field through the
 * protected constructor. Four fields hold the bindings of included layouts rather than plain
 * views, and the constructor registers each of them as a contained binding. The class declares no
 * variables and holds no data beyond these references.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.customwidget.ViewPagerX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout;
import com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout;

public abstract class FragmentItemInfoBinding extends ViewDataBinding {
  /**
   * Binding of an included layout; unlike the plain view fields, it is passed to
   * setContainedBinding in the constructor.
   */
  public final ViewInoutVisitAddressContentBinding addressContent;

  public final CoordinatorLayout contents;

  public final LinearLayout headerInfoContainer;

  public final ViewPagerX infoPager;

  public final TabLayout infoTabs;

  public final ClerkActionLayoutBinding itemActionLayout;

  public final BtScannerStatusLayout scannerInfo;

  public final RelativeLayout statusContent;

  public final BucketSyncStatusLayout syncStatusContent;

  public final ViewInoutVisitTimeContentBinding timeContent;

  public final Toolbar toolbar;

  public final ViewVisitDescContentBinding visitDescContent;

  /**
   * Only the subclass calls this, after it has located every view. Each argument is stored as
   * passed, and _localFieldCount goes to the base class as the number of observed local fields the
   * subclass tracks.
   */
  protected FragmentItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewInoutVisitAddressContentBinding addressContent, CoordinatorLayout contents,
      LinearLayout headerInfoContainer, ViewPagerX infoPager, TabLayout infoTabs,
      ClerkActionLayoutBinding itemActionLayout, BtScannerStatusLayout scannerInfo,
      RelativeLayout statusContent, BucketSyncStatusLayout syncStatusContent,
      ViewInoutVisitTimeContentBinding timeContent, Toolbar toolbar,
      ViewVisitDescContentBinding visitDescContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContent = addressContent;
    // Registers the included binding as a child of this one. The same is done for
    // itemActionLayout, timeContent and visitDescContent, but not for the plain views.
    setContainedBinding(this.addressContent);
    this.contents = contents;
    this.headerInfoContainer = headerInfoContainer;
    this.infoPager = infoPager;
    this.infoTabs = infoTabs;
    this.itemActionLayout = itemActionLayout;
    setContainedBinding(this.itemActionLayout);
    this.scannerInfo = scannerInfo;
    this.statusContent = statusContent;
    this.syncStatusContent = syncStatusContent;
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
    this.toolbar = toolbar;
    this.visitDescContent = visitDescContent;
    setContainedBinding(this.visitDescContent);
  }

  @NonNull
  public static FragmentItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so this is the overload to call unless a
    // specific component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies the layout params for the new top view.
    return ViewDataBinding.<FragmentItemInfoBinding>inflateInternal(inflater, R.layout.fragment_item_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentItemInfoBinding>inflateInternal(inflater, R.layout.fragment_item_info, null, false, component);
  }

  public static FragmentItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top view of a fragment_item_info hierarchy for the cast to hold.
    return (FragmentItemInfoBinding)bind(component, view, R.layout.fragment_item_info);
  }
}
