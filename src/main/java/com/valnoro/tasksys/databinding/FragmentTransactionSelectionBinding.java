package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_transaction_selection: the views its callers use, all non-null after
 * inflate or bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentTransactionSelectionBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton filter;

  @NonNull
  public final TextView originalCount;

  @NonNull
  public final IndeterminateCheckBox selectAllCheck;

  @NonNull
  public final LinearLayout selectAllCheckContent;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final RecyclerViewX transactionsList;

  @NonNull
  public final TsEmptyViewBinding tsEmptyView;

  protected FragmentTransactionSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton filter,
      TextView originalCount,
      IndeterminateCheckBox selectAllCheck,
      LinearLayout selectAllCheckContent,
      TextView selectedCount,
      RecyclerViewX transactionsList,
      TsEmptyViewBinding tsEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filter = filter;
    this.originalCount = originalCount;
    this.selectAllCheck = selectAllCheck;
    this.selectAllCheckContent = selectAllCheckContent;
    this.selectedCount = selectedCount;
    this.transactionsList = transactionsList;
    this.tsEmptyView = tsEmptyView;
    setContainedBinding(this.tsEmptyView);
  }

  @NonNull
  public static FragmentTransactionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionSelectionBinding>inflateInternal(inflater, R.layout.fragment_transaction_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransactionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionSelectionBinding>inflateInternal(inflater, R.layout.fragment_transaction_selection, null, false, component);
  }

  public static FragmentTransactionSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_transaction_selection layout.
    return (FragmentTransactionSelectionBinding)bind(component, view, R.layout.fragment_transaction_selection);
  }
}
