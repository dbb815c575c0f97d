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
 * Description, amount, time and comments of one wallet transaction.
 */
public abstract class ViewTransactionInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView transactionAmount;

  @NonNull
  public final TextView transactionComments;

  @NonNull
  public final TextView transactionDescription;

  @NonNull
  public final TextView transactionTime;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewTransactionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView transactionAmount, TextView transactionComments, TextView transactionDescription,
      TextView transactionTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionAmount = transactionAmount;
    this.transactionComments = transactionComments;
    this.transactionDescription = transactionDescription;
    this.transactionTime = transactionTime;
  }

  @NonNull
  public static ViewTransactionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTransactionInfoBinding>inflateInternal(inflater, R.layout.view_transaction_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewTransactionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewTransactionInfoBinding>inflateInternal(inflater, R.layout.view_transaction_info, null, false, bindingComponent);
  }

  public static ViewTransactionInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTransactionInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_transaction_info layout.
    return (ViewTransactionInfoBinding)bind(bindingComponent, view, R.layout.view_transaction_info);
  }
}
