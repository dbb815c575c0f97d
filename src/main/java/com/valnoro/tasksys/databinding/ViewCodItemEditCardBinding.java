package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Editable cash-on-delivery row of one task. Fields: codAmount, codCurrency, taskQuickRef. There
 * are no variables.
 */
public abstract class ViewCodItemEditCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText codAmount;

  @NonNull
  public final TextView codCurrency;

  @NonNull
  public final TextView taskQuickRef;

  protected ViewCodItemEditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText codAmount, TextView codCurrency, TextView taskQuickRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codAmount = codAmount;
    this.codCurrency = codCurrency;
    this.taskQuickRef = taskQuickRef;
  }

  @NonNull
  public static ViewCodItemEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCodItemEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCodItemEditCardBinding>inflateInternal(inflater, R.layout.view_cod_item_edit_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCodItemEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCodItemEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCodItemEditCardBinding>inflateInternal(inflater, R.layout.view_cod_item_edit_card, null, false, component);
  }

  public static ViewCodItemEditCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCodItemEditCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_cod_item_edit_card layout.
    return (ViewCodItemEditCardBinding)bind(component, view, R.layout.view_cod_item_edit_card);
  }
}
