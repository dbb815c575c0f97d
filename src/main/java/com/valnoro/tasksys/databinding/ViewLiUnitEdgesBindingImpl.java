/*
 * Concrete binding for view_li_unit_edges that finds five views by id inside a LinearLayout root
 * and hands them to the parent constructor. There are no variables, includes or observed fields.
 * The dirty-flag cycle therefore does only the base class's scheduling: invalidateAll sets one bit
 * and requests a rebind, and executeBindings clears the bit without touching any view.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ViewLiUnitEdgesBindingImpl extends ViewLiUnitEdgesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the indices read in the private constructor. Slot 0 is
        // kept for the root, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.li_vertical_edge, 1);
        sViewsWithIds.put(R.id.unit_line_content, 2);
        sViewsWithIds.put(R.id.unit_top_vertical_edge, 3);
        sViewsWithIds.put(R.id.unit_hor_edge, 4);
        sViewsWithIds.put(R.id.unit_bottom_vertical_edge, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewLiUnitEdgesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewLiUnitEdgesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. So
        // unit_bottom_vertical_edge at slot 5 comes second, and unit_line_content at slot 2 comes
        // fourth.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping marker on the root, so only the keyed tag that setRootTag adds
        // identifies the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole binding dirty; there is no child to invalidate.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is bindable; every id is reported as set and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so every change notice is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, and with no view to update nothing
            // further follows.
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
