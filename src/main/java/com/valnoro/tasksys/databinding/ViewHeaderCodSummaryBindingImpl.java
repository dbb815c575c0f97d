/*
 * Concrete binding for view_header_cod_summary. It maps a five-slot array where slot 0 is the root
 * CardView, kept privately, and slots 1 to 4 are the indicator, content, title and description,
 * which go to the base class. No fields are observed and no values are written, so invalidateAll
 * and executeBindings only set and clear one dirty bit.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewHeaderCodSummaryBindingImpl extends ViewHeaderCodSummaryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow layout order; the constructor reads them in reverse to match the base
    // parameters, from description in 4 down to indicator in 1.
    sViewsWithIds.put(R.id.indicator, 1);
    sViewsWithIds.put(R.id.header_content, 2);
    sViewsWithIds.put(R.id.action_title, 3);
    sViewsWithIds.put(R.id.action_description, 4);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  public ViewHeaderCodSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewHeaderCodSummaryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields, so onFieldChange never has anything to route.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[2]
        , (AppCompatImageView) bindings[1]
        );
    this.mboundView0 = (CardView) bindings[0];
    // Removes the marker tag left on the root for mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Single flag 0x1; it replaces the mask rather than adding to it.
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
    // Returns true for any id without keeping the value.
    return true;
    }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clears the flags under the lock used by the other flag readers.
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
