package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * Transaction row with a check box for the deposit selection.
 */
public abstract class ViewTransactionSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox transactionCheck;

  @NonNull
  public final ViewTransactionInfoBinding transactionInfo;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewTransactionSelectItemBinding(Object _bindingComponent, View _root, int
      _localFieldCount, AppCompatCheckBox transactionCheck, ViewTransactionInfoBinding
      transactionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionCheck = transactionCheck;
    this.transactionInfo = transactionInfo;
    setContainedBinding(this.transactionInfo);
  }

  @NonNull
  public static ViewTransactionSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTransactionSelectItemBinding>inflateInternal(inflater, R.layout.view_transaction_select_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTransactionSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTransactionSelectItemBinding>inflateInternal(inflater, R.layout.view_transaction_select_item, null, false, bindingComponent);
  }

  public static ViewTransactionSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTransactionSelectItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_transaction_select_item layout.
    return (ViewTransactionSelectItemBinding)bind(bindingComponent, view, R.layout.view_transaction_select_item);
  }
}
