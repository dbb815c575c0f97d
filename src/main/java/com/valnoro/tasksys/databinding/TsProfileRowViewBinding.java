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
 * Binding for ts_profile_row_view: the views its callers use, all non-null after inflate or bind.
 */
public abstract class TsProfileRowViewBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  protected TsProfileRowViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title,
      TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static TsProfileRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsProfileRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TsProfileRowViewBinding>inflateInternal(inflater, R.layout.ts_profile_row_view, root, attachToRoot, component);
  }

  @NonNull
  public static TsProfileRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TsProfileRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TsProfileRowViewBinding>inflateInternal(inflater, R.layout.ts_profile_row_view, null, false, component);
  }

  public static TsProfileRowViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TsProfileRowViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ts_profile_row_view layout.
    return (TsProfileRowViewBinding)bind(component, view, R.layout.ts_profile_row_view);
  }
}
