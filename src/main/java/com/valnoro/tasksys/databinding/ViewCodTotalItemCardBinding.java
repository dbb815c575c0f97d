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
 * Cash-on-delivery total row. Fields: codAmount. There are no variables.
 */
public abstract class ViewCodTotalItemCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView codAmount;

  protected ViewCodTotalItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codAmount = codAmount;
  }

  @NonNull
  public static ViewCodTotalItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCodTotalItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCodTotalItemCardBinding>inflateInternal(inflater, R.layout.view_cod_total_item_card, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCodTotalItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCodTotalItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCodTotalItemCardBinding>inflateInternal(inflater, R.layout.view_cod_total_item_card, null, false, component);
  }

  public static ViewCodTotalItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCodTotalItemCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_cod_total_item_card layout.
    return (ViewCodTotalItemCardBinding)bind(component, view, R.layout.view_cod_total_item_card);
  }
}
