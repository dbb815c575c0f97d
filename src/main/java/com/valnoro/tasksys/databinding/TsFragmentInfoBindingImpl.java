/*
 * Fills the info screen binding from the inflated tree and forwards redraw requests to its single
 * included child, the network banner inside the status area. With no observed local fields, the
 * only flag is the full-refresh bit 0x1. invalidateAll sets that bit and executeBindings clears it
 * before running the child. Lifecycle owners and pending-work checks reach the same child.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class TsFragmentInfoBindingImpl extends TsFragmentInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are nine slots. Only slot 1, the status area, includes a layout, which is placed in
    // slot 2; the root at slot 0 includes nothing.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
        new String[] {"ts_view_net_conn"},
        new int[] {2},
        new int[] {com.valnoro.tasksys.R.layout.ts_view_net_conn});
    // Id-only views fill slots 3 to 8 in the order the private constructor casts them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.header_content, 3);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 4);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_content, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.scanner_info, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.info_tabs, 7);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.info_pager, 8);
  }

  // views
  @NonNull
  private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView1;

  public TsFragmentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private TsFragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange has no cases and only one flag bit
    // exists.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (com.google.android.material.appbar.AppBarLayout) bindings[3]
        , (com.valnoro.common.customwidget.ViewPagerX) bindings[8]
        , (com.google.android.material.tabs.TabLayout) bindings[7]
        , (com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    // Binding tags on the root and the status area are cleared after mapping, and the banner
    // binding is linked as a contained child.
    this.contents.setTag(null);
    this.mboundView1 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[2];
    setContainedBinding(this.mboundView1);
    this.statusContent.setTag(null);
    // invalidateAll comes last because it calls mboundView1, which is assigned just above.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit, so setting it both requests the full pass and fills the whole flag
        // word.
        mDirtyFlags = 0x1L;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true if the flag word is non-zero or the banner child reports pending work.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field is observed here, so any notice returns false and marks nothing.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing under the lock lets an invalidation that arrives during the child pass set 0x1
    // again for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
