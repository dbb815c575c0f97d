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
 * Summary row of one cash-on-delivery entry. Fields: codAmount, codTitle.
 */
public abstract class ViewSummaryCodItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView codAmount;

  @NonNull
  public final TextView codTitle;

  protected ViewSummaryCodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codAmount, TextView codTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codAmount = codAmount;
    this.codTitle = codTitle;
  }

  @NonNull
  public static ViewSummaryCodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryCodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryCodItemBinding>inflateInternal(inflater, R.layout.view_summary_cod_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummaryCodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummaryCodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummaryCodItemBinding>inflateInternal(inflater, R.layout.view_summary_cod_item, null, false, bindingComponent);
  }

  public static ViewSummaryCodItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummaryCodItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_cod_item layout.
    return (ViewSummaryCodItemBinding)bind(bindingComponent, view, R.layout.view_summary_cod_item);
  }
}
