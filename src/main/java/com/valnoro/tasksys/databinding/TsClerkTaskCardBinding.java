/*
 * Holds typed references into the clerk task card layout: three plain views (a bottom view, a
 * more-info icon and the task content container) and five included bindings for display
 * properties, lock message, message preview, primary content and stop count. The constructor
 * stores every reference and registers each included binding as a child with setContainedBinding.
 * Instances come from the inflate overloads, which all end in inflateInternal with
 * ts_clerk_task_card, or from bind on a view already inflated from that layout.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsClerkTaskCardBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers can rely on no concrete subclass.
   */
  @NonNull
  public final View contentBottom;

  @NonNull
  public final ViewClerkDisplayPropertiesBinding dispPropContent;

  @NonNull
  public final ViewClerkLockMsgBinding lockContent;

  @NonNull
  public final ViewClerkMessagePreviewContentBinding messageContent;

  @NonNull
  public final AppCompatImageView moreInfoIcon;

  /**
   * The same primary content binding type that the scan sort result card includes.
   */
  @NonNull
  public final ViewClerkPrimaryContentBinding primaryContent;

  @NonNull
  public final ViewStopCountBinding stopContent;

  @NonNull
  public final LinearLayout taskContentContainer;

  /**
   * Parameters run alphabetically by field name; an implementing class must pass its slot casts in
   * this same order.
   */
  protected TsClerkTaskCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View contentBottom, ViewClerkDisplayPropertiesBinding dispPropContent,
      ViewClerkLockMsgBinding lockContent, ViewClerkMessagePreviewContentBinding messageContent,
      AppCompatImageView moreInfoIcon, ViewClerkPrimaryContentBinding primaryContent,
      ViewStopCountBinding stopContent, LinearLayout taskContentContainer) {
    // _localFieldCount sizes the parent's table of observed fields for the included bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBottom = contentBottom;
    this.dispPropContent = dispPropContent;
    // Each included binding becomes a child so binding passes on the card reach it; the three
    // plain views are only stored.
    setContainedBinding(this.dispPropContent);
    this.lockContent = lockContent;
    setContainedBinding(this.lockContent);
    this.messageContent = messageContent;
    setContainedBinding(this.messageContent);
    this.moreInfoIcon = moreInfoIcon;
    this.primaryContent = primaryContent;
    setContainedBinding(this.primaryContent);
    this.stopContent = stopContent;
    setContainedBinding(this.stopContent);
    this.taskContentContainer = taskContentContainer;
  }

  @NonNull
  public static TsClerkTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which can be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsClerkTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the card is not added to
    // it.
    return ViewDataBinding.<TsClerkTaskCardBinding>inflateInternal(inflater, R.layout.ts_clerk_task_card, root, attachToRoot, component);
  }

  @NonNull
  public static TsClerkTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsClerkTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root view unattached and without container layout parameters.
    return ViewDataBinding.<TsClerkTaskCardBinding>inflateInternal(inflater, R.layout.ts_clerk_task_card, null, false, component);
  }

  public static TsClerkTaskCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsClerkTaskCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast holds only for views inflated from
    // ts_clerk_task_card.
    return (TsClerkTaskCardBinding)bind(component, view, R.layout.ts_clerk_task_card);
  }
}
