package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

/**
 * Finds the views of view_inout_bound_header (6 slots, 4 includes) and binds no data.
 */
public class ViewInoutBoundHeaderBindingImpl extends ViewInoutBoundHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1,
        new String[] {"view_inout_bound_header_block", "view_inout_bound_header_block", "view_inout_bound_header_block", "view_inout_bound_header_block"},
        new int[] {2, 3, 4, 5},
        new int[] {R.layout.view_inout_bound_header_block, R.layout.view_inout_bound_header_block, R.layout.view_inout_bound_header_block, R.layout.view_inout_bound_header_block});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ViewInoutBoundHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewInoutBoundHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
        , (ViewInoutBoundHeaderBlockBinding) bindings[4]
        , (LinearLayout) bindings[1]
        , (ViewInoutBoundHeaderBlockBinding) bindings[3]
        , (ViewInoutBoundHeaderBlockBinding) bindings[5]
        , (ViewInoutBoundHeaderBlockBinding) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.headerInfoContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    visitInfo.invalidateAll();
    itemsInfo.invalidateAll();
    firstVisitTimeInfo.invalidateAll();
    lastVisitTimeInfo.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (visitInfo.hasPendingBindings()) {
      return true;
    }
    if (itemsInfo.hasPendingBindings()) {
      return true;
    }
    if (firstVisitTimeInfo.hasPendingBindings()) {
      return true;
    }
    if (lastVisitTimeInfo.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    visitInfo.setLifecycleOwner(lifecycleOwner);
    itemsInfo.setLifecycleOwner(lifecycleOwner);
    firstVisitTimeInfo.setLifecycleOwner(lifecycleOwner);
    lastVisitTimeInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVisitInfo((ViewInoutBoundHeaderBlockBinding) object, fieldId);
      case 1:
        return onChangeItemsInfo((ViewInoutBoundHeaderBlockBinding) object, fieldId);
      case 2:
        return onChangeFirstVisitTimeInfo((ViewInoutBoundHeaderBlockBinding) object, fieldId);
      case 3:
        return onChangeLastVisitTimeInfo((ViewInoutBoundHeaderBlockBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVisitInfo(ViewInoutBoundHeaderBlockBinding visitInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemsInfo(ViewInoutBoundHeaderBlockBinding itemsInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFirstVisitTimeInfo(ViewInoutBoundHeaderBlockBinding firstVisitTimeInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLastVisitTimeInfo(ViewInoutBoundHeaderBlockBinding lastVisitTimeInfo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(visitInfo);
    executeBindingsOn(itemsInfo);
    executeBindingsOn(firstVisitTimeInfo);
    executeBindingsOn(lastVisitTimeInfo);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): visitInfo
      flag 1 (0x2L): itemsInfo
      flag 2 (0x4L): firstVisitTimeInfo
      flag 3 (0x8L): lastVisitTimeInfo
      flag 4 (0x10L): null
  flag mapping end*/
}
