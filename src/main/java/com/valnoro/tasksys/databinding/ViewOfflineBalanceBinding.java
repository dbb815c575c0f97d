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
 * Wallet row with the amount collected offline and not yet synced.
 */
public abstract class ViewOfflineBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceValue;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewOfflineBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceValue = balanceValue;
  }

  @NonNull
  public static ViewOfflineBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOfflineBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewOfflineBalanceBinding>inflateInternal(inflater, R.layout.view_offline_balance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewOfflineBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOfflineBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewOfflineBalanceBinding>inflateInternal(inflater, R.layout.view_offline_balance, null, false, bindingComponent);
  }

  public static ViewOfflineBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOfflineBalanceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_offline_balance layout.
    return (ViewOfflineBalanceBinding)bind(bindingComponent, view, R.layout.view_offline_balance);
  }
}
