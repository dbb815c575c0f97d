package com.valnoro.tasksys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.tasksys.R;

/**
 * Binding for fragment_selection_task: the views its callers use, all non-null after inflate or
 * bind. Included layouts are registered as contained bindings.
 */
public abstract class FragmentSelectionTaskBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton filter;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final IndeterminateCheckBox selectAllCheck;

  @NonNull
  public final ViewSelectionCountBinding selectionContent;

  @NonNull
  public final LinearLayout selectionOptions;

  @NonNull
  public final RecyclerViewX taskList;

  @NonNull
  public final TsEmptyViewBinding tsEmptyView;

  @NonNull
  public final TextView unselectAll;

  protected FragmentSelectionTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton filter,
      SearchView searchView,
      TextView selectAll,
      IndeterminateCheckBox selectAllCheck,
      ViewSelectionCountBinding selectionContent,
      LinearLayout selectionOptions,
      RecyclerViewX taskList,
      TsEmptyViewBinding tsEmptyView,
      TextView unselectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filter = filter;
    this.searchView = searchView;
    this.selectAll = selectAll;
    this.selectAllCheck = selectAllCheck;
    this.selectionContent = selectionContent;
    setContainedBinding(this.selectionContent);
    this.selectionOptions = selectionOptions;
    this.taskList = taskList;
    this.tsEmptyView = tsEmptyView;
    setContainedBinding(this.tsEmptyView);
    this.unselectAll = unselectAll;
  }

  @NonNull
  public static FragmentSelectionTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectionTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectionTaskBinding>inflateInternal(inflater, R.layout.fragment_selection_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectionTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectionTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectionTaskBinding>inflateInternal(inflater, R.layout.fragment_selection_task, null, false, component);
  }

  public static FragmentSelectionTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectionTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_selection_task layout.
    return (FragmentSelectionTaskBinding)bind(component, view, R.layout.fragment_selection_task);
  }
}
