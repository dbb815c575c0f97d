/*
 * Declares the typed view fields for the numeric task layout: an included header binding and a
 * numeric edit field. Static entry points inflate or bind that layout and return the matching
 * binding.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsCpTaskNumericViewBinding extends ViewDataBinding {
  @NonNull
  public final CpTaskInfoViewBinding cpHeaderInfo;

  @NonNull
  public final AppCompatEditText cpNumeric;

  /**
   * The header is registered as a contained binding right after assignment, so its rebind requests
   * are routed through this binding.
   */
  protected TsCpTaskNumericViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CpTaskInfoViewBinding cpHeaderInfo, AppCompatEditText cpNumeric) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpHeaderInfo = cpHeaderInfo;
    setContainedBinding(this.cpHeaderInfo);
    this.cpNumeric = cpNumeric;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static TsCpTaskNumericViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TsCpTaskNumericViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.ts_cp_task_numeric_view and returns its binding, typed
    // here as this class.
    return ViewDataBinding.<TsCpTaskNumericViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_numeric_view, root, attachToRoot, component);
  }

  @NonNull
  public static TsCpTaskNumericViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TsCpTaskNumericViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return ViewDataBinding.<TsCpTaskNumericViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_numeric_view, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static TsCpTaskNumericViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsCpTaskNumericViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TsCpTaskNumericViewBinding)bind(component, view, R.layout.ts_cp_task_numeric_view);
  }
}
