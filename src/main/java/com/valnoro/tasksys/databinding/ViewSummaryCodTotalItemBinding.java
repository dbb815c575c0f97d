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
 * Summary row of the cash-on-delivery total. Fields: codAmount, codTitle.
 */
public abstract class ViewSummaryCodTotalItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView codAmount;

  @NonNull
  public final TextView codTitle;

  protected ViewSummaryCodTotalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codAmount, TextView codTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codAmount = codAmount;
    this.codTitle = codTitle;
  }

  @NonNull
  public static ViewSummaryCodTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryCodTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryCodTotalItemBinding>inflateInternal(inflater, R.layout.view_summary_cod_total_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummaryCodTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryCodTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryCodTotalItemBinding>inflateInternal(inflater, R.layout.view_summary_cod_total_item, null, false, bindingComponent);
  }

  public static ViewSummaryCodTotalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummaryCodTotalItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_cod_total_item layout.
    return (ViewSummaryCodTotalItemBinding)bind(bindingComponent, view, R.layout.view_summary_cod_total_item);
  }
}
