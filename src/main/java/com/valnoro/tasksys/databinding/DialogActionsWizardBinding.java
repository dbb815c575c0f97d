/*
 * Holds typed references to the views of the dialog_actions_wizard layout, so dialog code can
 * reach them without lookups. Every inflate and bind overload ends in the same layout id, and the
 * short forms supply DataBindingUtil's default component. Included layouts are held as their own
 * bindings and registered as contained, while plain views are stored as they are. A subclass
 * passes all of them in through the protected constructor.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.common.customwidget.ViewPagerX;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout;

public abstract class DialogActionsWizardBinding extends ViewDataBinding {

  // views
  public final ViewPagerX actionsPager;
  public final LinearLayout additionalHeaderContent;
  public final TsEmptyViewBinding emptyViewContent;
  public final ViewCamScannerBinding scannerContent;
  /**
   * A plain custom view, not a binding, so the constructor does not register it as contained.
   */
  public final BtScannerStatusLayout scannerInfo;
  public final ViewCustomToolbarBinding toolbarContent;

  /**
   * _localFieldCount goes straight to the base class and sets how many observed fields the
   * subclass may track.
   */
  protected DialogActionsWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ViewPagerX actionsPager, LinearLayout additionalHeaderContent, TsEmptyViewBinding emptyViewContent,
                                       ViewCamScannerBinding scannerContent, BtScannerStatusLayout scannerInfo,
                                       ViewCustomToolbarBinding toolbarContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsPager = actionsPager;
    this.additionalHeaderContent = additionalHeaderContent;
    this.emptyViewContent = emptyViewContent;
    // Ties the included binding to this one, so its rebind requests are routed through this
    // binding instead of being scheduled on their own.
    setContainedBinding(this.emptyViewContent);
    this.scannerContent = scannerContent;
    setContainedBinding(this.scannerContent);
    this.scannerInfo = scannerInfo;
    this.toolbarContent = toolbarContent;
    setContainedBinding(this.toolbarContent);
  }

  // inflaters
  public static DialogActionsWizardBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogActionsWizardBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                   boolean attachToRoot, Object bindingComponent) {
    // root and attachToRoot work as in LayoutInflater: with true, the inflated layout is added to
    // root.
    return ViewDataBinding.<DialogActionsWizardBinding>inflateInternal(inflater, R.layout.dialog_actions_wizard, root, attachToRoot, bindingComponent);
  }

  public static DialogActionsWizardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogActionsWizardBinding inflate(LayoutInflater inflater,
                                                   Object bindingComponent) {
    // No parent is given, so the returned root is detached.
    return ViewDataBinding.<DialogActionsWizardBinding>inflateInternal(inflater, R.layout.dialog_actions_wizard, null, false, bindingComponent);
  }

  public static DialogActionsWizardBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogActionsWizardBinding bind(View view, Object bindingComponent) {
    // The result is cast to this type, so view must be the root of a dialog_actions_wizard layout.
    return (DialogActionsWizardBinding) bind(bindingComponent, view, R.layout.dialog_actions_wizard);
  }
}
