/*
 * Holds typed references to the thirteen views of the dialog_admin_pref layout. Only
 * toolbarContent is an included layout; it is held as its own binding and registered as contained.
 * The other twelve are plain views stored as they are. Every inflate and bind overload ends in the
 * same layout id, and the short forms supply DataBindingUtil's default component.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class DialogAdminPrefBinding extends ViewDataBinding {

  // views
  public final AppCompatButton advanceOptions;
  public final LinearLayout caContent;
  public final RadioGroup caGroup;
  public final RelativeLayout layoutRoot;
  public final LinearLayout locationTimeoutContent;
  public final LinearLayout prefContent;
  public final LinearLayout protocolContent;
  public final RadioGroup protocolGroup;
  public final LinearLayout serverUrlContent;
  public final Spinner timeoutList;
  /**
   * The one included layout. Its binding is registered in the constructor so it rebinds along with
   * this one.
   */
  public final TsViewToolbarBinding toolbarContent;
  public final Spinner tsHostTypeList;
  public final LinearLayout tsHostsContent;

  /**
   * Arguments follow field order, not layout order. Several share a type, such as the two
   * RadioGroups and the two Spinners, so passing them in swapped positions would still compile.
   */
  protected DialogAdminPrefBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatButton advanceOptions, LinearLayout caContent,
                                   RadioGroup caGroup, RelativeLayout layoutRoot,
                                   LinearLayout locationTimeoutContent, LinearLayout prefContent,
                                   LinearLayout protocolContent, RadioGroup protocolGroup,
                                   LinearLayout serverUrlContent, Spinner timeoutList,
                                   TsViewToolbarBinding toolbarContent, Spinner tsHostTypeList,
                                   LinearLayout tsHostsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advanceOptions = advanceOptions;
    this.caContent = caContent;
    this.caGroup = caGroup;
    this.layoutRoot = layoutRoot;
    this.locationTimeoutContent = locationTimeoutContent;
    this.prefContent = prefContent;
    this.protocolContent = protocolContent;
    this.protocolGroup = protocolGroup;
    this.serverUrlContent = serverUrlContent;
    this.timeoutList = timeoutList;
    this.toolbarContent = toolbarContent;
    // Registers the toolbar binding as contained, so its rebind requests go through this binding.
    setContainedBinding(this.toolbarContent);
    this.tsHostTypeList = tsHostTypeList;
    this.tsHostsContent = tsHostsContent;
  }

  // inflaters
  public static DialogAdminPrefBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdminPrefBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot, Object bindingComponent) {
    // root and attachToRoot work as in LayoutInflater: with true, the inflated layout is added to
    // root.
    return ViewDataBinding.<DialogAdminPrefBinding>inflateInternal(inflater, R.layout.dialog_admin_pref, root, attachToRoot, bindingComponent);
  }

  public static DialogAdminPrefBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdminPrefBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent is given, so the result is detached and gets no layout params from a parent.
    return ViewDataBinding.<DialogAdminPrefBinding>inflateInternal(inflater, R.layout.dialog_admin_pref, null, false, bindingComponent);
  }

  public static DialogAdminPrefBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdminPrefBinding bind(View view, Object bindingComponent) {
    // The view must be the root of a dialog_admin_pref layout, because the result is cast to this
    // type.
    return (DialogAdminPrefBinding) bind(bindingComponent, view, R.layout.dialog_admin_pref);
  }
}
