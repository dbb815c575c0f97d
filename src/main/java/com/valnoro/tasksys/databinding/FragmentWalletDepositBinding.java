package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_wallet_deposit: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentWalletDepositBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerViewX depositHistoryList;

  @NonNull
  public final TsEmptyViewBinding emptyView;

  @NonNull
  public final SwipeRefreshLayoutX refreshHistory;

  protected FragmentWalletDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewX depositHistoryList,
      TsEmptyViewBinding emptyView,
      SwipeRefreshLayoutX refreshHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depositHistoryList = depositHistoryList;
    this.emptyView = emptyView;
    setContainedBinding(this.emptyView);
    this.refreshHistory = refreshHistory;
  }

  @NonNull
  public static FragmentWalletDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletDepositBinding>inflateInternal(inflater, R.layout.fragment_wallet_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalletDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletDepositBinding>inflateInternal(inflater, R.layout.fragment_wallet_deposit, null, false, component);
  }

  public static FragmentWalletDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletDepositBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_wallet_deposit layout.
    return (FragmentWalletDepositBinding)bind(component, view, R.layout.fragment_wallet_deposit);
  }
}
