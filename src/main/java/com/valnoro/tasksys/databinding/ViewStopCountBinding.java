package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Stop number badge of a clerk task card; the root is stopCountContent.
 */
public abstract class ViewStopCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView stopCount;

  @NonNull
  public final LinearLayout stopCountContent;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewStopCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stopCount, LinearLayout stopCountContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stopCount = stopCount;
    this.stopCountContent = stopCountContent;
  }

  @NonNull
  public static ViewStopCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStopCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewStopCountBinding>inflateInternal(inflater, R.layout.view_stop_count, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewStopCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStopCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewStopCountBinding>inflateInternal(inflater, R.layout.view_stop_count, null, false, bindingComponent);
  }

  public static ViewStopCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStopCountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_stop_count layout.
    return (ViewStopCountBinding)bind(bindingComponent, view, R.layout.view_stop_count);
  }
}
