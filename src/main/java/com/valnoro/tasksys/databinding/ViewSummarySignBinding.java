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
 * Summary row of the signature step. Fields: signTitle.
 */
public abstract class ViewSummarySignBinding extends ViewDataBinding {
  @NonNull
  public final TextView signTitle;

  protected ViewSummarySignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView signTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signTitle = signTitle;
  }

  @NonNull
  public static ViewSummarySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummarySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummarySignBinding>inflateInternal(inflater, R.layout.view_summary_sign, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummarySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummarySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummarySignBinding>inflateInternal(inflater, R.layout.view_summary_sign, null, false, bindingComponent);
  }

  public static ViewSummarySignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummarySignBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_sign layout.
    return (ViewSummarySignBinding)bind(bindingComponent, view, R.layout.view_summary_sign);
  }
}
