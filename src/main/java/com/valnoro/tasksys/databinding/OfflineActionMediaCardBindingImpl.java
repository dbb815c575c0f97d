package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for offline_action_media_card: 7 slots, no variables and no observed fields, so a
 * binding pass only clears the dirty flags.
 */
public class OfflineActionMediaCardBindingImpl extends OfflineActionMediaCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valnoro.tasksys.R.id.file_thumb, 1);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.file_name, 2);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.file_progress, 3);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.file_synced_size, 4);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.file_synced_percent, 5);
    sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_icon, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public OfflineActionMediaCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private OfflineActionMediaCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
