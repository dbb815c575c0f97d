package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

/**
 * "selected / original" count; the root is selectionContent.
 */
public abstract class ViewSelectionCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView originalCount;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final LinearLayout selectionContent;

  /** Parameters follow the alphabetical order of the field names. */
  protected ViewSelectionCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView originalCount, TextView selectedCount, LinearLayout selectionContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.originalCount = originalCount;
    this.selectedCount = selectedCount;
    this.selectionContent = selectionContent;
  }

  @NonNull
  public static ViewSelectionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelectionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSelectionCountBinding>inflateInternal(inflater, R.layout.view_selection_count, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewSelectionCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelectionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ViewSelectionCountBinding>inflateInternal(inflater, R.layout.view_selection_count, null, false, bindingComponent);
  }

  public static ViewSelectionCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSelectionCountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a view_selection_count layout.
    return (ViewSelectionCountBinding)bind(bindingComponent, view, R.layout.view_selection_count);
  }
}
