package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding for fragment_selection_task: 12 slots, 2 included layouts, no variables and no observed
 * fields, so a binding pass only clears the dirty flags and runs the included bindings.
 */
public class FragmentSelectionTaskBindingImpl extends FragmentSelectionTaskBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1,
        new String[] {"view_selection_count"},
        new int[] {3},
        new int[] {com.valnoro.tasksys.R.layout.view_selection_count});
    sIncludes.setIncludes(2,
        new String[] {"ts_empty_view"},
        new int[] {4},
        new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.select_all_check, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.selection_options, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.select_all, 7);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.unselect_all, 8);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.search_view, 9);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.filter, 10);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.task_list, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.RelativeLayout mboundView2;

  public FragmentSelectionTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentSelectionTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
        , (androidx.appcompat.widget.SearchView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (com.buildware.widget.indeterm.IndeterminateCheckBox) bindings[5]
        , (com.valnoro.tasksys.databinding.ViewSelectionCountBinding) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (com.valnoro.common.customwidget.RecyclerViewX) bindings[11]
        , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[4]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    selectionContent.invalidateAll();
    tsEmptyView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (selectionContent.hasPendingBindings()) {
      return true;
    }
    if (tsEmptyView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    selectionContent.setLifecycleOwner(lifecycleOwner);
    tsEmptyView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(selectionContent);
    executeBindingsOn(tsEmptyView);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
