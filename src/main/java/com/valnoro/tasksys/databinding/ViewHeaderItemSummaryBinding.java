package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Items header of a summary: selected count against the original count. Fields: actionTitle,
 * indicator, originalCount, selectedCount, slashText. There are no variables.
 */
public abstract class ViewHeaderItemSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final AppCompatImageView indicator;

  @NonNull
  public final TextView originalCount;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final TextView slashText;

  protected ViewHeaderItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTitle, AppCompatImageView indicator, TextView originalCount, TextView selectedCount, TextView slashText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTitle = actionTitle;
    this.indicator = indicator;
    this.originalCount = originalCount;
    this.selectedCount = selectedCount;
    this.slashText = slashText;
  }

  @NonNull
  public static ViewHeaderItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderItemSummaryBinding>inflateInternal(inflater, R.layout.view_header_item_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHeaderItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHeaderItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHeaderItemSummaryBinding>inflateInternal(inflater, R.layout.view_header_item_summary, null, false, component);
  }

  public static ViewHeaderItemSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHeaderItemSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_header_item_summary layout.
    return (ViewHeaderItemSummaryBinding)bind(component, view, R.layout.view_header_item_summary);
  }
}
