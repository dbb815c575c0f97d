/*
 * Implements the binding for fragment_physical_register. The constructor maps a one-slot array
 * whose slot 0 is the list, then marks the binding dirty. The layout has no includes, id lookups
 * or variables, so the single dirty bit is set by invalidateAll and cleared by executeBindings
 * without updating any view.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPhysicalRegisterBindingImpl extends FragmentPhysicalRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the list is found by its tag in slot 0, with no includes and no id
        // lookups.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentPhysicalRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 1 matches the single slot read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentPhysicalRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields here, which matches onFieldChange returning false for every id.
        super(bindingComponent, root, 0
            , (com.valnoro.common.customwidget.RecyclerViewX) bindings[0]
            );
        // Clears the tag that let mapBindings find the list.
        this.registerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in the flag mapping. It is non-zero, so hasPendingBindings
                // returns true until executeBindings clears it.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
