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
 * Binding for dialog_wallet_collect_detail: the views its callers use, all non-null after inflate
 * or bind. Included layouts are registered as contained bindings.
 */
public abstract class DialogWalletCollectDetailBinding extends ViewDataBinding {

  @NonNull
  public final TsViewToolbarBinding toolbarInfo;

  protected DialogWalletCollectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TsViewToolbarBinding toolbarInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInfo = toolbarInfo;
    setContainedBinding(this.toolbarInfo);
  }

  @NonNull
  public static DialogWalletCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWalletCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWalletCollectDetailBinding>inflateInternal(inflater, R.layout.dialog_wallet_collect_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWalletCollectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWalletCollectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWalletCollectDetailBinding>inflateInternal(inflater, R.layout.dialog_wallet_collect_detail, null, false, component);
  }

  public static DialogWalletCollectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWalletCollectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_wallet_collect_detail layout.
    return (DialogWalletCollectDetailBinding)bind(component, view, R.layout.dialog_wallet_collect_detail);
  }
}
