/*
 * Declares the typed view fields for the option task layout: an included header binding, the
 * options container, a selected-options label and the layout holding it. Static entry points
 * inflate or bind that layout and return the matching binding.
 */
package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public abstract class TsCpTaskOptionViewBinding extends ViewDataBinding {
  @NonNull
  public final CpTaskInfoViewBinding cpHeaderInfo;

  @NonNull
  public final LinearLayout cpOptionsContainer;

  @NonNull
  public final AppCompatTextView cpSelectedOptions;

  @NonNull
  public final LinearLayout selOptionsContent;

  /**
   * The header is registered as a contained binding right after assignment, so its rebind requests
   * are routed through this binding.
   */
  protected TsCpTaskOptionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CpTaskInfoViewBinding cpHeaderInfo, LinearLayout cpOptionsContainer,
      AppCompatTextView cpSelectedOptions, LinearLayout selOptionsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpHeaderInfo = cpHeaderInfo;
    setContainedBinding(this.cpHeaderInfo);
    this.cpOptionsContainer = cpOptionsContainer;
    this.cpSelectedOptions = cpSelectedOptions;
    this.selOptionsContent = selOptionsContent;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static TsCpTaskOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TsCpTaskOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.ts_cp_task_option_view and returns its binding, typed here
    // as this class.
    return ViewDataBinding.<TsCpTaskOptionViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_option_view, root, attachToRoot, component);
  }

  @NonNull
  public static TsCpTaskOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TsCpTaskOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return ViewDataBinding.<TsCpTaskOptionViewBinding>inflateInternal(inflater, R.layout.ts_cp_task_option_view, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static TsCpTaskOptionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsCpTaskOptionViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (TsCpTaskOptionViewBinding)bind(component, view, R.layout.ts_cp_task_option_view);
  }
}
