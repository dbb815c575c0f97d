package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * One deposit of the wallet's deposit history. Fields: accessorIcon, receiptImage, receiptNumber,
 * transactionInfo. There are no variables.
 */
public abstract class ViewDepositHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView accessorIcon;

  @NonNull
  public final AppCompatImageView receiptImage;

  @NonNull
  public final TextView receiptNumber;

  @NonNull
  public final ViewTransactionInfoBinding transactionInfo;

  protected ViewDepositHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView accessorIcon, AppCompatImageView receiptImage, TextView receiptNumber, ViewTransactionInfoBinding transactionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessorIcon = accessorIcon;
    this.receiptImage = receiptImage;
    this.receiptNumber = receiptNumber;
    this.transactionInfo = transactionInfo;
    setContainedBinding(this.transactionInfo);
  }

  @NonNull
  public static ViewDepositHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDepositHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDepositHistoryItemBinding>inflateInternal(inflater, R.layout.view_deposit_history_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDepositHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDepositHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDepositHistoryItemBinding>inflateInternal(inflater, R.layout.view_deposit_history_item, null, false, component);
  }

  public static ViewDepositHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDepositHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_deposit_history_item layout.
    return (ViewDepositHistoryItemBinding)bind(component, view, R.layout.view_deposit_history_item);
  }
}
