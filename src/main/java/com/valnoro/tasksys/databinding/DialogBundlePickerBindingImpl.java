/*
 * Concrete binding for dialog_bundle_picker. It locates eight slots once, then forwards
 * invalidation, pending checks, the lifecycle owner and rebinds to the ts_empty_view and
 * view_float_title includes. Both includes sit inside the RelativeLayout at slot 1 rather than
 * directly under the root. That container has no base-class field, so it is kept here in a private
 * one. mDirtyFlags carries one bit per include plus a whole-binding bit, and it is touched only
 * under the instance lock.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.R;

public class DialogBundlePickerBindingImpl extends DialogBundlePickerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are 8 slots: 0 is the root LinearLayout (mainContent), 1 is the inner RelativeLayout,
    // 2 and 3 are the includes, and 4 to 7 are the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, 
            new String[]{"ts_empty_view", "view_float_title"},
            new int[]{2, 3},
            new int[]{R.layout.ts_empty_view,
                R.layout.view_float_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.sync_status_content, 5);
    sViewsWithIds.put(R.id.bundle_refresh_view, 6);
    sViewsWithIds.put(R.id.bundle_list, 7);
  }
  // views
  private final RelativeLayout mboundView1;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogBundlePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogBundlePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are two local fields, in onFieldChange order: 0 is floatContent and 1 is
    // emptyViewContent. This is the reverse of the order the base constructor registers them in.
    super(bindingComponent, root, 2
      , (com.valnoro.common.customwidget.RecyclerViewX) bindings[7]
      , (com.valnoro.common.customwidget.SwipeRefreshLayoutX) bindings[6]
      , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[2]
      , (com.valnoro.tasksys.databinding.ViewFloatTitleBinding) bindings[3]
      , (android.widget.LinearLayout) bindings[0]
      , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[5]
      , (androidx.appcompat.widget.Toolbar) bindings[4]
      );
    // Slot 0 is the root, so mainContent is the same view as root.
    this.mainContent.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is flag 2, the whole-binding bit. 0x1 and 0x2 are set only by floatContent and
      // emptyViewContent changes.
      mDirtyFlags = 0x4L;
    }
    emptyViewContent.invalidateAll();
    floatContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (emptyViewContent.hasPendingBindings()) {
      return true;
    }
    if (floatContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    emptyViewContent.setLifecycleOwner(lifecycleOwner);
    floatContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field index 0 goes to floatContent and 1 to emptyViewContent; any other index returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeFloatContent((com.valnoro.tasksys.databinding.ViewFloatTitleBinding) object, fieldId);
      case 1 :
        return onChangeEmptyViewContent((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFloatContent(com.valnoro.tasksys.databinding.ViewFloatTitleBinding FloatContent, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and reports the change as handled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmptyViewContent(com.valnoro.tasksys.databinding.TsEmptyViewBinding EmptyViewContent, int fieldId) {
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
    // Snapshots and clears in one locked step, so a change reported mid-pass sets bits for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The empty view runs before the float title on every pass.
    executeBindingsOn(emptyViewContent);
    executeBindingsOn(floatContent);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Stores nothing and answers true for every variableId.
    return true;
  }
  /* flag mapping
      flag 0 (0x1L): floatContent
      flag 1 (0x2L): emptyViewContent
      flag 2 (0x4L): null
    flag mapping end*/
}
