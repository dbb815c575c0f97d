/*
 * Concrete float title binding. It maps the layout into a two-slot array, gives slot 1, the title
 * TextView, to the base class and keeps the root LinearLayout from slot 0. Nothing is observed and
 * no values are written to views, so binding only clears the single dirty bit that invalidateAll
 * sets.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewFloatTitleBindingImpl extends ViewFloatTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 1 is the slot the constructor casts to TextView.
    sViewsWithIds.put(R.id.float_title, 1);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ViewFloatTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ViewFloatTitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Drops the marker tag the root carried for mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Comes last, so the rebind is requested only after construction has finished.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x1, the only flag, replacing any earlier value.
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
    // Returns true for every id and keeps nothing.
    return true;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reset under the same lock that invalidateAll and hasPendingBindings use.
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
