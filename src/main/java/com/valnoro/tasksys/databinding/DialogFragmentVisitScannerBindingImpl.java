package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding for dialog_fragment_visit_scanner: 11 slots, 2 included layouts, no variables and no
 * observed fields, so a binding pass only clears the dirty flags and runs the included bindings.
 */
public class DialogFragmentVisitScannerBindingImpl extends DialogFragmentVisitScannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1,
        new String[] {"ts_empty_view"},
        new int[] {3},
        new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
    sIncludes.setIncludes(2,
        new String[] {"ts_empty_view"},
        new int[] {4},
        new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.flip_bg, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.main_content, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 7);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.search_status, 8);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.scan_result_list, 9);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.scan_history_list, 10);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  @NonNull
  private final android.widget.RelativeLayout mboundView2;

  public DialogFragmentVisitScannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogFragmentVisitScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[3]
        , (com.valnoro.common.customwidget.RecyclerViewX) bindings[10]
        , (com.valnoro.common.customwidget.RecyclerViewX) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[7]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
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
    resultEmptyView.invalidateAll();
    historyEmptyView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (resultEmptyView.hasPendingBindings()) {
      return true;
    }
    if (historyEmptyView.hasPendingBindings()) {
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
    resultEmptyView.setLifecycleOwner(lifecycleOwner);
    historyEmptyView.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(resultEmptyView);
    executeBindingsOn(historyEmptyView);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
