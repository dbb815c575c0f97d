package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * "selected / original" count of a line item; the root is selectionContent.
 */
public abstract class ViewSummarySelCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView originalCount;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final LinearLayout selectionContent;

  @NonNull
  public final TextView slashText;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewSummarySelCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView originalCount, TextView selectedCount, LinearLayout selectionContent, TextView
      slashText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.originalCount = originalCount;
    this.selectedCount = selectedCount;
    this.selectionContent = selectionContent;
    this.slashText = slashText;
  }

  @NonNull
  public static ViewSummarySelCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummarySelCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummarySelCountBinding>inflateInternal(inflater, R.layout.view_summary_sel_count, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummarySelCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummarySelCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummarySelCountBinding>inflateInternal(inflater, R.layout.view_summary_sel_count, null, false, bindingComponent);
  }

  public static ViewSummarySelCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummarySelCountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_sel_count layout.
    return (ViewSummarySelCountBinding)bind(bindingComponent, view, R.layout.view_summary_sel_count);
  }
}
