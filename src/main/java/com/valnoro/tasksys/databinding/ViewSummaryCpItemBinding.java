package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Summary row of a custom property. Fields: cpName, cpValue.
 */
public abstract class ViewSummaryCpItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView cpName;

  @NonNull
  public final TextView cpValue;

  protected ViewSummaryCpItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cpName, TextView cpValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpName = cpName;
    this.cpValue = cpValue;
  }

  @NonNull
  public static ViewSummaryCpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryCpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryCpItemBinding>inflateInternal(inflater, R.layout.view_summary_cp_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummaryCpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryCpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryCpItemBinding>inflateInternal(inflater, R.layout.view_summary_cp_item, null, false, bindingComponent);
  }

  public static ViewSummaryCpItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummaryCpItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_cp_item layout.
    return (ViewSummaryCpItemBinding)bind(bindingComponent, view, R.layout.view_summary_cp_item);
  }
}
