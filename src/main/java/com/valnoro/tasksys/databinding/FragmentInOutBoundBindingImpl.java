package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding for fragment_in_out_bound: 12 slots, 1 included layout, no variables and no observed
 * fields, so a binding pass only clears the dirty flags and runs the included bindings.
 */
public class FragmentInOutBoundBindingImpl extends FragmentInOutBoundBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1,
        new String[] {"ts_empty_view"},
        new int[] {2},
        new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.app_bar_content, 3);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 4);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar_custom_content, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.location_title, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.location_subtitle, 7);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.drop_down_arrow, 8);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.bound_tabs, 9);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.inout_bound_refresh_view, 10);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.inout_bound_list, 11);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public FragmentInOutBoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentInOutBoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (com.google.android.material.tabs.TabLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[2]
        , (com.valnoro.common.customwidget.RecyclerViewX) bindings[11]
        , (com.valnoro.common.customwidget.SwipeRefreshLayoutX) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    emptyView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (emptyView.hasPendingBindings()) {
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
    emptyView.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(emptyView);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
