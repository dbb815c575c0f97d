package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for bottomsheet_immediate_action: the views its callers use, all non-null after inflate
 * or bind.
 */
public abstract class BottomsheetImmediateActionBinding extends ViewDataBinding {

  protected BottomsheetImmediateActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomsheetImmediateActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetImmediateActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetImmediateActionBinding>inflateInternal(inflater, R.layout.bottomsheet_immediate_action, root, attachToRoot, component);
  }

  @NonNull
  public static BottomsheetImmediateActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetImmediateActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetImmediateActionBinding>inflateInternal(inflater, R.layout.bottomsheet_immediate_action, null, false, component);
  }

  public static BottomsheetImmediateActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetImmediateActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bottomsheet_immediate_action layout.
    return (BottomsheetImmediateActionBinding)bind(component, view, R.layout.bottomsheet_immediate_action);
  }
}
