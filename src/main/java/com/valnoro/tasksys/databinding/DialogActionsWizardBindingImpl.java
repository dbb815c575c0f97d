/*
 * Concrete binding for dialog_actions_wizard. It locates every view once at construction, then
 * forwards invalidation, pending checks, the lifecycle owner and rebinds to its four included
 * bindings. The static tables tell mapBindings which includes sit under which container and which
 * ids get which array slot. mDirtyFlags keeps one bit per watched child plus a whole-binding bit,
 * and it is read or written only under the instance lock. executeBindings evaluates no expressions
 * of its own; it only runs the children's pending bindings.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.common.databinding.TsViewNetConnBinding;
import com.valnoro.tasksys.R;

public class DialogActionsWizardBindingImpl extends DialogActionsWizardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are nine slots: 0 and 1 are the two containers, 2 to 5 are the included layouts, and 6
    // to 8 are the views found by id. The same 9 is passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // Root container slot 0 holds the view_custom_toolbar and ts_view_net_conn includes in slots 2
    // and 3. Container slot 1 holds ts_empty_view and view_cam_scanner in slots 4 and 5.
    sIncludes.setIncludes(0, 
            new String[]{"view_custom_toolbar", "ts_view_net_conn"},
            new int[]{2, 3},
            new int[]{R.layout.view_custom_toolbar,
                R.layout.ts_view_net_conn});
    sIncludes.setIncludes(1, 
            new String[]{"ts_empty_view", "view_cam_scanner"},
            new int[]{4, 5},
            new int[]{R.layout.ts_empty_view,
                R.layout.view_cam_scanner});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.additional_header_content, 6);
    sViewsWithIds.put(R.id.scanner_info, 7);
    sViewsWithIds.put(R.id.actions_pager, 8);
  }
  // views
  private final LinearLayout mboundView0;
  /**
   * The ts_view_net_conn include has no field on the base class, so it is kept here. It still gets
   * the same invalidate, lifecycle and rebind calls as the other includes.
   */
  private final TsViewNetConnBinding mboundView01;
  private final RelativeLayout mboundView1;

  /**
   * Starts with every bit set. The constructor's invalidateAll call replaces that with 0x8 before
   * any bind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogActionsWizardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogActionsWizardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The three local fields match the onFieldChange cases: 0 is scannerContent, 1 is
    // toolbarContent and 2 is emptyViewContent.
    super(bindingComponent, root, 3
      , (com.valnoro.common.customwidget.ViewPagerX) bindings[8]
      , (android.widget.LinearLayout) bindings[6]
      , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[4]
      , (com.valnoro.tasksys.databinding.ViewCamScannerBinding) bindings[5]
      , (com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout) bindings[7]
      , (com.valnoro.tasksys.databinding.ViewCustomToolbarBinding) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView01 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[3];
    setContainedBinding(this.mboundView01);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view, so later bind or getBinding calls on that view return
    // this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is flag 3, the whole-binding bit. The child bits 0x1 to 0x4 are set only through
      // onFieldChange.
      mDirtyFlags = 0x8L;
    }
    toolbarContent.invalidateAll();
    mboundView01.invalidateAll();
    emptyViewContent.invalidateAll();
    scannerContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true if this binding has any bit set or any included binding is pending. The
      // checks stop at the first true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarContent.hasPendingBindings()) {
      return true;
    }
    if (mboundView01.hasPendingBindings()) {
      return true;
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
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarContent.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
    emptyViewContent.setLifecycleOwner(lifecycleOwner);
    scannerContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any localFieldId other than 0, 1 or 2 returns false, so the change is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeScannerContent((com.valnoro.tasksys.databinding.ViewCamScannerBinding) object, fieldId);
      case 1 :
        return onChangeToolbarContent((com.valnoro.tasksys.databinding.ViewCustomToolbarBinding) object, fieldId);
      case 2 :
        return onChangeEmptyViewContent((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeScannerContent(com.valnoro.tasksys.databinding.ViewCamScannerBinding ScannerContent, int fieldId) {
    // Only fieldId 0 sets this child's bit (0x1) and returns true. Any other id leaves the flags
    // unchanged.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarContent(com.valnoro.tasksys.databinding.ViewCustomToolbarBinding ToolbarContent, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmptyViewContent(com.valnoro.tasksys.databinding.TsEmptyViewBinding EmptyViewContent, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are read and cleared in one locked step. A change reported while the children execute
    // then sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Children run in a fixed order: toolbar, ts_view_net_conn, empty view, scanner.
    executeBindingsOn(toolbarContent);
    executeBindingsOn(mboundView01);
    executeBindingsOn(emptyViewContent);
    executeBindingsOn(scannerContent);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Stores nothing and answers true for every variableId.
    return true;
  }
  /* flag mapping
      flag 0 (0x1L): scannerContent
      flag 1 (0x2L): toolbarContent
      flag 2 (0x4L): emptyViewContent
      flag 3 (0x8L): null
    flag mapping end*/
}
