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
 * Wallet balance with the time it was last updated.
 */
public abstract class ViewWalletBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceValue;

  @NonNull
  public final TextView updatedTime;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewWalletBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceValue, TextView updatedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceValue = balanceValue;
    this.updatedTime = updatedTime;
  }

  @NonNull
  public static ViewWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewWalletBalanceBinding>inflateInternal(inflater, R.layout.view_wallet_balance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewWalletBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewWalletBalanceBinding>inflateInternal(inflater, R.layout.view_wallet_balance, null, false, bindingComponent);
  }

  public static ViewWalletBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewWalletBalanceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_wallet_balance layout.
    return (ViewWalletBalanceBinding)bind(bindingComponent, view, R.layout.view_wallet_balance);
  }
}
