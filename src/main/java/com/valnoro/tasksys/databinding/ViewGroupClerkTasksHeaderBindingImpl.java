/*
 * Concrete clerk tasks header binding. It maps the layout into six slots: slot 0 is the root
 * LinearLayout, and slots 1 to 5 are the id-tagged user image, name, operator, number and call
 * button. All six go to the base class, and no private view fields are kept. Nothing is observed
 * or bound, so the dirty flag only records an outstanding rebind.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewGroupClerkTasksHeaderBindingImpl extends ViewGroupClerkTasksHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run image, name, operator, number, call; the constructor reads number from 4 and
    // operator from 3 to fit the base constructor's parameter order.
    sViewsWithIds.put(R.id.user_image, 1);
    sViewsWithIds.put(R.id.user_name, 2);
    sViewsWithIds.put(R.id.user_operator, 3);
    sViewsWithIds.put(R.id.user_number, 4);
    sViewsWithIds.put(R.id.call_user, 5);
  }

  public ViewGroupClerkTasksHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewGroupClerkTasksHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, doubles as groupTaskHeaderContent, so the root is reached through that
    // public field.
    super(bindingComponent, root, 0
        , (AppCompatImageButton) bindings[5]
        , (LinearLayout) bindings[0]
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[3]
        );
    // The tag is cleared through the public field because the root has no separate private field
    // here.
    this.groupTaskHeaderContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag in use.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any variable id is accepted; nothing is stored.
    return true;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read and reset under the lock; after this, hasPendingBindings returns false until the next
    // invalidateAll.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
