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
 * Card of one transaction of a physical register.
 */
public abstract class ViewTransactionItemBinding extends ViewDataBinding {
  @NonNull
  public final ViewTransactionInfoBinding transactionInfo;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewTransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewTransactionInfoBinding transactionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionInfo = transactionInfo;
    setContainedBinding(this.transactionInfo);
  }

  @NonNull
  public static ViewTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTransactionItemBinding>inflateInternal(inflater, R.layout.view_transaction_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTransactionItemBinding>inflateInternal(inflater, R.layout.view_transaction_item, null, false, bindingComponent);
  }

  public static ViewTransactionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTransactionItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_transaction_item layout.
    return (ViewTransactionItemBinding)bind(bindingComponent, view, R.layout.view_transaction_item);
  }
}
