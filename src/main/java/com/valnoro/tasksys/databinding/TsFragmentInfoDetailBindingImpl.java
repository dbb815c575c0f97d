/*
 * Fills the task detail binding from a three-slot view map and relays redraws to the included
 * action layout. The one observed local field, the action layout, sets bit 0x1 on change, and
 * invalidateAll sets the full-refresh bit 0x2. executeBindings clears both under the lock and then
 * runs the child. Lifecycle owners and pending-work checks are forwarded to the same child.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.R;

public class TsFragmentInfoDetailBindingImpl extends TsFragmentInfoDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root LinearLayout in slot 0 includes the action layout into slot 1, and the detail list
    // is found by id in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"clerk_action_layout"},
        new int[] {1},
        new int[] {R.layout.clerk_action_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.task_detail_list, 2);
  }

  public TsFragmentInfoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three must equal the IncludedLayouts size, so every slot index used below exists.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TsFragmentInfoDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, which onFieldChange maps to taskActionLayout.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[0]
        , (com.valnoro.tasksys.databinding.ClerkActionLayoutBinding) bindings[1]
        , (com.valnoro.common.customwidget.RecyclerViewX) bindings[2]
        );
    this.contents.setTag(null);
    // invalidateAll runs last since it calls the child binding set up by the superclass
    // constructor.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replacing the word with 0x2 drops a pending 0x1, since the full pass runs the child
        // anyway.
        mDirtyFlags = 0x2L;
    }
    taskActionLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Returns true when either this binding's flags are set or the action layout has pending work.
    if (taskActionLayout.hasPendingBindings()) {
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
    taskActionLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only id 0 is observed, and anything else returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTaskActionLayout((com.valnoro.tasksys.databinding.ClerkActionLayoutBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTaskActionLayout(ClerkActionLayoutBinding TaskActionLayout, int fieldId) {
    // Field id 0 sets 0x1, so flags of 0x0 become 0x1 and flags of 0x2 become 0x3; other ids
    // change nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen together, so a child change that arrives during the pass survives
    // for the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(taskActionLayout);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): taskActionLayout
      flag 1 (0x2L): null
  flag mapping end*/
}
