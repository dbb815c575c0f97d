package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

/**
 * Finds the views of view_inout_bound_card (9 slots, 5 includes) and binds no data.
 */
public class ViewInoutBoundCardBindingImpl extends ViewInoutBoundCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1,
        new String[] {"view_card_header", "view_inout_time_content", "view_inout_address_content"},
        new int[] {3, 4, 5},
        new int[] {R.layout.view_card_header, R.layout.view_inout_time_content, R.layout.view_inout_address_content});
    sIncludes.setIncludes(2,
        new String[] {"view_title_count", "view_title_count"},
        new int[] {6, 7},
        new int[] {R.layout.view_title_count, R.layout.view_title_count});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timeline_content, 8);
  }

  // views
  @NonNull
  private final CardView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final LinearLayout mboundView2;

  public ViewInoutBoundCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ViewInoutBoundCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 5
        , (ViewInoutAddressContentBinding) bindings[5]
        , (ViewTitleCountBinding) bindings[7]
        , (ViewCardHeaderBinding) bindings[3]
        , (ViewInoutTimeContentBinding) bindings[4]
        , (RelativeLayout) bindings[8]
        , (ViewTitleCountBinding) bindings[6]
        );
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    nameContent.invalidateAll();
    timeContent.invalidateAll();
    addressContent.invalidateAll();
    visitCountContent.invalidateAll();
    itemCountContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (nameContent.hasPendingBindings()) {
      return true;
    }
    if (timeContent.hasPendingBindings()) {
      return true;
    }
    if (addressContent.hasPendingBindings()) {
      return true;
    }
    if (visitCountContent.hasPendingBindings()) {
      return true;
    }
    if (itemCountContent.hasPendingBindings()) {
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
    nameContent.setLifecycleOwner(lifecycleOwner);
    timeContent.setLifecycleOwner(lifecycleOwner);
    addressContent.setLifecycleOwner(lifecycleOwner);
    visitCountContent.setLifecycleOwner(lifecycleOwner);
    itemCountContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeNameContent((ViewCardHeaderBinding) object, fieldId);
      case 1:
        return onChangeTimeContent((ViewInoutTimeContentBinding) object, fieldId);
      case 2:
        return onChangeAddressContent((ViewInoutAddressContentBinding) object, fieldId);
      case 3:
        return onChangeVisitCountContent((ViewTitleCountBinding) object, fieldId);
      case 4:
        return onChangeItemCountContent((ViewTitleCountBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeNameContent(ViewCardHeaderBinding nameContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTimeContent(ViewInoutTimeContentBinding timeContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeAddressContent(ViewInoutAddressContentBinding addressContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVisitCountContent(ViewTitleCountBinding visitCountContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemCountContent(ViewTitleCountBinding itemCountContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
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
    executeBindingsOn(nameContent);
    executeBindingsOn(timeContent);
    executeBindingsOn(addressContent);
    executeBindingsOn(visitCountContent);
    executeBindingsOn(itemCountContent);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): nameContent
      flag 1 (0x2L): timeContent
      flag 2 (0x4L): addressContent
      flag 3 (0x8L): visitCountContent
      flag 4 (0x10L): itemCountContent
      flag 5 (0x20L): null
  flag mapping end*/
}
