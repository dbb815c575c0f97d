package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.customwidget.SwipeRefreshLayoutX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_wallet_collect: the views its callers use, all non-null after inflate or
 * bind.
 */
public abstract class FragmentWalletCollectBinding extends ViewDataBinding {

  @NonNull
  public final Button depositAction;

  @NonNull
  public final SwipeRefreshLayoutX refreshBalance;

  @NonNull
  public final RecyclerViewX walletList;

  protected FragmentWalletCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button depositAction,
      SwipeRefreshLayoutX refreshBalance,
      RecyclerViewX walletList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depositAction = depositAction;
    this.refreshBalance = refreshBalance;
    this.walletList = walletList;
  }

  @NonNull
  public static FragmentWalletCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletCollectBinding>inflateInternal(inflater, R.layout.fragment_wallet_collect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWalletCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWalletCollectBinding>inflateInternal(inflater, R.layout.fragment_wallet_collect, null, false, component);
  }

  public static FragmentWalletCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWalletCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_wallet_collect layout.
    return (FragmentWalletCollectBinding)bind(component, view, R.layout.fragment_wallet_collect);
  }
}
