/*
 * Holds typed references to the seven views of the dialog_bundle_picker layout. Two of them,
 * emptyViewContent and floatContent, are included layouts held as their own bindings and
 * registered as contained. The list, refresh wrapper, sync status layout, toolbar and main
 * container are plain views stored as they are. Every inflate and bind overload resolves to the
 * same layout id, and the short forms supply DataBindingUtil's default component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout;

public abstract class DialogBundlePickerBinding extends ViewDataBinding {

  // views
  public final RecyclerViewX bundleList;
  public final SwipeRefreshLayoutX bundleRefreshView;
  public final TsEmptyViewBinding emptyViewContent;
  public final ViewFloatTitleBinding floatContent;
  public final LinearLayout mainContent;
  public final BucketSyncStatusLayout syncStatusContent;
  public final Toolbar toolbar;

  /**
   * Arguments must follow field order. The concrete subclass casts each array slot to the matching
   * type before passing it in.
   */
  protected DialogBundlePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RecyclerViewX bundleList,
                                      SwipeRefreshLayoutX bundleRefreshView,
                                      TsEmptyViewBinding emptyViewContent,
                                      ViewFloatTitleBinding floatContent, LinearLayout mainContent,
                                      BucketSyncStatusLayout syncStatusContent, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bundleList = bundleList;
    this.bundleRefreshView = bundleRefreshView;
    this.emptyViewContent = emptyViewContent;
    // Registering the two included bindings as contained routes their rebind requests through this
    // binding.
    setContainedBinding(this.emptyViewContent);
    this.floatContent = floatContent;
    setContainedBinding(this.floatContent);
    this.mainContent = mainContent;
    this.syncStatusContent = syncStatusContent;
    this.toolbar = toolbar;
  }

  // inflaters
  public static DialogBundlePickerBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBundlePickerBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, Object bindingComponent) {
    // root and attachToRoot work as in LayoutInflater: with true, the layout is added to root.
    return ViewDataBinding.<DialogBundlePickerBinding>inflateInternal(inflater, R.layout.dialog_bundle_picker, root, attachToRoot, bindingComponent);
  }

  public static DialogBundlePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBundlePickerBinding inflate(LayoutInflater inflater,
                                                  Object bindingComponent) {
    // Inflated without a parent, so the returned root is detached.
    return ViewDataBinding.<DialogBundlePickerBinding>inflateInternal(inflater, R.layout.dialog_bundle_picker, null, false, bindingComponent);
  }

  public static DialogBundlePickerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBundlePickerBinding bind(View view, Object bindingComponent) {
    // The cast requires view to be the root of a dialog_bundle_picker layout.
    return (DialogBundlePickerBinding) bind(bindingComponent, view, R.layout.dialog_bundle_picker);
  }
}
