package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Show more/less row of the summary list. Fields: toggleIcon, toggleTitle.
 */
public abstract class ViewSummaryToggleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final TextView toggleTitle;

  protected ViewSummaryToggleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView toggleIcon, TextView toggleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleIcon = toggleIcon;
    this.toggleTitle = toggleTitle;
  }

  @NonNull
  public static ViewSummaryToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryToggleItemBinding>inflateInternal(inflater, R.layout.view_summary_toggle_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummaryToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryToggleItemBinding>inflateInternal(inflater, R.layout.view_summary_toggle_item, null, false, bindingComponent);
  }

  public static ViewSummaryToggleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummaryToggleItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_toggle_item layout.
    return (ViewSummaryToggleItemBinding)bind(bindingComponent, view, R.layout.view_summary_toggle_item);
  }
}
