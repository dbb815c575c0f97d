package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_map: 14 slots, no variables and no observed fields, so a binding pass only
 * clears the dirty flags.
 */
public class DialogMapBindingImpl extends DialogMapBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.close_button, 1);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.traffic_button, 2);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.live_track_button, 3);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.my_loc_button, 4);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.bottom_content, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.dash_container, 6);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.backward_nav, 7);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.stop_title_content, 8);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.stop_title, 9);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.stop_address, 10);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.forward_nav, 11);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.navigate, 12);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.point_list, 13);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DialogMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private DialogMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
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
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
