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
 * Cash-on-delivery row of one task. Fields: codAmount, codCurrency, taskQuickRef. There are no
 * variables.
 */
public abstract class ViewCodItemCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView codAmount;

  @NonNull
  public final TextView codCurrency;

  @NonNull
  public final TextView taskQuickRef;

  protected ViewCodItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codAmount, TextView codCurrency, TextView taskQuickRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codAmount = codAmount;
    this.codCurrency = codCurrency;
    this.taskQuickRef = taskQuickRef;
  }

  @NonNull
  public static ViewCodItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCodItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCodItemCardBinding>inflateInternal(inflater, R.layout.view_cod_item_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCodItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCodItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCodItemCardBinding>inflateInternal(inflater, R.layout.view_cod_item_card, null, false, component);
  }

  public static ViewCodItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCodItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_cod_item_card layout.
    return (ViewCodItemCardBinding)bind(component, view, R.layout.view_cod_item_card);
  }
}
