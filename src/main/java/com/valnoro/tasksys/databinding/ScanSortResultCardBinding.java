/*
 * Holds typed references into the scan sort result card layout: five included section bindings
 * plus one plain LinearLayout. The protected constructor stores each reference and registers every
 * included binding as a child with setContainedBinding. Callers get an instance through the
 * inflate overloads, which all end in inflateInternal with the scan_sort_result_card layout, or
 * through bind, which wraps a view already inflated from that layout.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class ScanSortResultCardBinding extends ViewDataBinding {
  @NonNull
  public final ViewInoutAddressContentBinding addressContent;

  @NonNull
  public final ViewVisitDescContentBinding descriptionContent;

  @NonNull
  public final ViewInoutNameContentBinding nameContent;

  @NonNull
  public final ViewClerkPrimaryContentBinding primaryContent;

  /**
   * The only plain view among the fields, so unlike the others it is never passed to
   * setContainedBinding.
   */
  @NonNull
  public final LinearLayout taskContentContainer;

  @NonNull
  public final ViewInoutTimeContentBinding timeContent;

  protected ScanSortResultCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewInoutAddressContentBinding addressContent,
      ViewVisitDescContentBinding descriptionContent, ViewInoutNameContentBinding nameContent,
      ViewClerkPrimaryContentBinding primaryContent, LinearLayout taskContentContainer,
      ViewInoutTimeContentBinding timeContent) {
    // _localFieldCount sizes the parent's table of observed fields; the implementing class passes
    // 5, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContent = addressContent;
    // Registering each included binding as a child lets binding passes and lifecycle handling on
    // this card reach it.
    setContainedBinding(this.addressContent);
    this.descriptionContent = descriptionContent;
    setContainedBinding(this.descriptionContent);
    this.nameContent = nameContent;
    setContainedBinding(this.nameContent);
    this.primaryContent = primaryContent;
    setContainedBinding(this.primaryContent);
    this.taskContentContainer = taskContentContainer;
    this.timeContent = timeContent;
    setContainedBinding(this.timeContent);
  }

  @NonNull
  public static ScanSortResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which can be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanSortResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated card is not
    // added to it.
    return ViewDataBinding.<ScanSortResultCardBinding>inflateInternal(inflater, R.layout.scan_sort_result_card, root, attachToRoot, component);
  }

  @NonNull
  public static ScanSortResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanSortResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container and is attached
    // to nothing.
    return ViewDataBinding.<ScanSortResultCardBinding>inflateInternal(inflater, R.layout.scan_sort_result_card, null, false, component);
  }

  public static ScanSortResultCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanSortResultCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class is built for the view, so the cast holds only for
    // views of scan_sort_result_card.
    return (ScanSortResultCardBinding)bind(component, view, R.layout.scan_sort_result_card);
  }
}
