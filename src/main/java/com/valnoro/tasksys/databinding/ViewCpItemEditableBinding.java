package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Custom-property row under an expanded task of the selection list. Fields: checkboxEdge,
 * cpContent, edge. There are no variables.
 */
public abstract class ViewCpItemEditableBinding extends ViewDataBinding {
  @NonNull
  public final View checkboxEdge;

  @NonNull
  public final LinearLayout cpContent;

  @NonNull
  public final View edge;

  protected ViewCpItemEditableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View checkboxEdge, LinearLayout cpContent, View edge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxEdge = checkboxEdge;
    this.cpContent = cpContent;
    this.edge = edge;
  }

  @NonNull
  public static ViewCpItemEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCpItemEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCpItemEditableBinding>inflateInternal(inflater, R.layout.view_cp_item_editable, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCpItemEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCpItemEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCpItemEditableBinding>inflateInternal(inflater, R.layout.view_cp_item_editable, null, false, component);
  }

  public static ViewCpItemEditableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCpItemEditableBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_cp_item_editable layout.
    return (ViewCpItemEditableBinding)bind(component, view, R.layout.view_cp_item_editable);
  }
}
