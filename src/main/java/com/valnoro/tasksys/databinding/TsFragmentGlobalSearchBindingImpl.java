/*
 * Fills the global search binding from the inflated view tree and tracks when its two included
 * child bindings, the scanner and the empty view, need redrawing. Construction maps eight slots,
 * casts them into the superclass fields and then invalidates everything. Child change notices set
 * one bit each in a lock-guarded flag word, and a full invalidation sets a third bit.
 * executeBindings clears the word and runs both children in a fixed order.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class TsFragmentGlobalSearchBindingImpl extends TsFragmentGlobalSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root in slot 0 includes the camera scanner layout into slot 3, and slot 1 includes the
    // empty view into slot 2. The size 8 must match the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"view_cam_scanner"},
        new int[] {3},
        new int[] {com.valnoro.tasksys.R.layout.view_cam_scanner});
    sIncludes.setIncludes(1, 
        new String[] {"ts_empty_view"},
        new int[] {2},
        new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
    // Id-only views occupy slots 4 to 7, which the private constructor casts as the app bar,
    // toolbar, status label and result list.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.app_bar_content, 4);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.search_status_lbl, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.search_list, 7);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public TsFragmentGlobalSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root once and fills the eight-slot array consumed by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private TsFragmentGlobalSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed local fields: id 0 is scannerContent and id 1 is emptyViewContent, as
    // dispatched in onFieldChange.
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[2]
        , (com.valnoro.tasksys.databinding.ViewCamScannerBinding) bindings[3]
        , (com.valnoro.common.customwidget.RecyclerViewX) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
    // Binding tags are cleared from the root and slot 1 once mapping is done. Slot 1 is kept only
    // as mboundView1 and is not exposed by the superclass.
    this.contents.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // invalidateAll runs last because it calls into both children, which must already be assigned.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites rather than ORs: 0x4 forces a full pass and drops any pending child
        // bits.
        mDirtyFlags = 0x4L;
    }
    emptyViewContent.invalidateAll();
    scannerContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true when this binding has bits set or either child has pending work; for
        // example, flags of 0 with the scanner pending still give true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (emptyViewContent.hasPendingBindings()) {
        return true;
    }
    if (scannerContent.hasPendingBindings()) {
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
    emptyViewContent.setLifecycleOwner(lifecycleOwner);
    scannerContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids other than 0 and 1 return false, so nothing is marked.
    switch (localFieldId) {
      case 0 :
        return onChangeScannerContent((com.valnoro.tasksys.databinding.ViewCamScannerBinding) object, fieldId);
      case 1 :
        return onChangeEmptyViewContent((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeScannerContent(ViewCamScannerBinding ScannerContent, int fieldId) {
    // Only field id 0 counts. From flags 0x2 this makes 0x3 and returns true, while other ids
    // return false with the flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEmptyViewContent(TsEmptyViewBinding EmptyViewContent, int fieldId) {
    // This follows the same rule with bit 0x2, so flags of 0x1 become 0x3.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under the lock means a change that arrives while the children run leaves
    // a bit set for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(emptyViewContent);
    executeBindingsOn(scannerContent);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): scannerContent
      flag 1 (0x2L): emptyViewContent
      flag 2 (0x4L): null
  flag mapping end*/
}
