package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valnoro.tasksys.R;

/**
 * Binding for scan_sort_history_card: the views its callers use, all non-null after inflate or
 * bind.
 */
public abstract class ScanSortHistoryCardBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView scanHistoryDesc;

  @NonNull
  public final AppCompatTextView scanHistoryTitle;

  protected ScanSortHistoryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView scanHistoryDesc,
      AppCompatTextView scanHistoryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanHistoryDesc = scanHistoryDesc;
    this.scanHistoryTitle = scanHistoryTitle;
  }

  @NonNull
  public static ScanSortHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanSortHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanSortHistoryCardBinding>inflateInternal(inflater, R.layout.scan_sort_history_card, root, attachToRoot, component);
  }

  @NonNull
  public static ScanSortHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanSortHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanSortHistoryCardBinding>inflateInternal(inflater, R.layout.scan_sort_history_card, null, false, component);
  }

  public static ScanSortHistoryCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanSortHistoryCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a scan_sort_history_card layout.
    return (ScanSortHistoryCardBinding)bind(component, view, R.layout.scan_sort_history_card);
  }
}
