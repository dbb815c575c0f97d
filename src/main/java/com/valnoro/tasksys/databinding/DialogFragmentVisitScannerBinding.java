package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

/**
 * Binding for dialog_fragment_visit_scanner: the views its callers use, all non-null after inflate
 * or bind. Included layouts are registered as contained bindings.
 */
public abstract class DialogFragmentVisitScannerBinding extends ViewDataBinding {

  @NonNull
  public final ImageView flipBg;

  @NonNull
  public final TsEmptyViewBinding historyEmptyView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TsEmptyViewBinding resultEmptyView;

  @NonNull
  public final RecyclerViewX scanHistoryList;

  @NonNull
  public final RecyclerViewX scanResultList;

  @NonNull
  public final TextView searchStatus;

  @NonNull
  public final Toolbar toolbar;

  protected DialogFragmentVisitScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flipBg,
      TsEmptyViewBinding historyEmptyView,
      LinearLayout mainContent,
      TsEmptyViewBinding resultEmptyView,
      RecyclerViewX scanHistoryList,
      RecyclerViewX scanResultList,
      TextView searchStatus,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flipBg = flipBg;
    this.historyEmptyView = historyEmptyView;
    setContainedBinding(this.historyEmptyView);
    this.mainContent = mainContent;
    this.resultEmptyView = resultEmptyView;
    setContainedBinding(this.resultEmptyView);
    this.scanHistoryList = scanHistoryList;
    this.scanResultList = scanResultList;
    this.searchStatus = searchStatus;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DialogFragmentVisitScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentVisitScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentVisitScannerBinding>inflateInternal(inflater, R.layout.dialog_fragment_visit_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentVisitScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentVisitScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentVisitScannerBinding>inflateInternal(inflater, R.layout.dialog_fragment_visit_scanner, null, false, component);
  }

  public static DialogFragmentVisitScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentVisitScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_fragment_visit_scanner layout.
    return (DialogFragmentVisitScannerBinding)bind(component, view, R.layout.dialog_fragment_visit_scanner);
  }
}
