/*
 * Declares the typed view fields for the money task layout: an amount edit field, a currency label
 * and an included header binding. Static entry points inflate or bind that layout and return the
 * matching binding.
 */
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

public abstract class TsCpTaskMoneyViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText cpAmount;

  @NonNull
  public final TextView cpAmountCurrency;

  @NonNull
  public final CpTaskInfoViewBinding cpHeaderInfo;

  /**
   * The header is registered as a contained binding, so its rebind requests are routed through
   * this binding.
   */
  protected TsCpTaskMoneyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText cpAmount, TextView cpAmountCurrency, CpTaskInfoViewBinding cpHeaderInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpAmount = cpAmount;
    this.cpAmountCurrency = cpAmountCurrency;
    this.cpHeaderInfo = cpHeaderInfo;
    setContainedBinding(this.cpHeaderInfo);
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static TsCpTaskMoneyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TsCpTaskMoneyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.ts_cp_task_money_view and returns its binding, typed here
    // as this class.
    return ViewDataBinding.<TsCpTaskMoneyViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_money_view, root, attachToRoot, component);
  }

  @NonNull
  public static TsCpTaskMoneyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TsCpTaskMoneyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return ViewDataBinding.<TsCpTaskMoneyViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_money_view, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one, using the
   * default component.
   */
  public static TsCpTaskMoneyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsCpTaskMoneyViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TsCpTaskMoneyViewBinding)bind(component, view, R.layout.ts_cp_task_money_view);
  }
}
