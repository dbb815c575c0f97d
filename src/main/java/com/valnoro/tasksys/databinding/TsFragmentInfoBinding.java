/*
 * Holds typed handles for the info screen's views, including a tab strip and pager, the header bar
 * and two status layouts. It also offers static entry points that inflate the info layout or
 * attach to an existing view of it. The constructor only stores the handles and, unlike the search
 * binding, registers no contained child binding. Every overload resolves to the same layout
 * resource and differs only in parent, attach flag and component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnoro.common.customwidget.ViewPagerX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout;
import com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout;

/**
 * All handles are final and assigned once in the constructor, so a subclass must supply every view
 * at construction.
 */
public abstract class TsFragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contents;

  @NonNull
  public final AppBarLayout headerContent;

  @NonNull
  public final ViewPagerX infoPager;

  @NonNull
  public final TabLayout infoTabs;

  @NonNull
  public final BtScannerStatusLayout scannerInfo;

  @NonNull
  public final RelativeLayout statusContent;

  @NonNull
  public final BucketSyncStatusLayout syncStatusContent;

  @NonNull
  public final Toolbar toolbar;

  protected TsFragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contents, AppBarLayout headerContent, ViewPagerX infoPager, TabLayout infoTabs,
      BtScannerStatusLayout scannerInfo, RelativeLayout statusContent,
      BucketSyncStatusLayout syncStatusContent, Toolbar toolbar) {
    // The local field count passed up sizes how many observed objects the base class tracks for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.contents = contents;
    this.headerContent = headerContent;
    this.infoPager = infoPager;
    this.infoTabs = infoTabs;
    this.scannerInfo = scannerInfo;
    this.statusContent = statusContent;
    this.syncStatusContent = syncStatusContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TsFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsFragmentInfoBinding>inflateInternal(inflater, R.layout.ts_fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static TsFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and attachToRoot is false, so the returned root is detached and the
    // caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsFragmentInfoBinding>inflateInternal(inflater, R.layout.ts_fragment_info, null, false, component);
  }

  public static TsFragmentInfoBinding bind(@NonNull View view) {
    // Attaches to an already inflated view, which is expected to be the root of the info layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsFragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for ts_fragment_info.
    return (TsFragmentInfoBinding)bind(component, view, R.layout.ts_fragment_info);
  }
}
