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
 * Summary row of a select-input step. Fields: inputTitle, inputValue.
 */
public abstract class ViewSummarySelectInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final TextView inputValue;

  protected ViewSummarySelectInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inputTitle, TextView inputValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputTitle = inputTitle;
    this.inputValue = inputValue;
  }

  @NonNull
  public static ViewSummarySelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummarySelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummarySelectInputBinding>inflateInternal(inflater, R.layout.view_summary_select_input, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSummarySelectInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSummarySelectInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSummarySelectInputBinding>inflateInternal(inflater, R.layout.view_summary_select_input, null, false, bindingComponent);
  }

  public static ViewSummarySelectInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSummarySelectInputBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_summary_select_input layout.
    return (ViewSummarySelectInputBinding)bind(bindingComponent, view, R.layout.view_summary_select_input);
  }
}
