/*
 * Builds the detail binding from two slots: the root LinearLayout and the binding of a
 * view_line_item layout included directly in that root. The nested binding is field 0, so a
 * whole-object change there sets bit 0x1, while invalidateAll sets 0x2. Every invalidation,
 * pending check, lifecycle owner and execution pass is forwarded to liContent, because this layout
 * has no bound values of its own.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

public class ViewLineItemDetailBindingImpl extends ViewLineItemDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots; the include sits inside slot 0, the root, and its binding is stored in slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"view_line_item"},
            new int[] {1},
            new int[] {R.layout.view_line_item});
        // No views are found by id; the root tag and the include fill both slots.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit is set at the start, so hasPendingBindings is true until the first execution.
     */
    private long mDirtyFlags = -1L;

    public ViewLineItemDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewLineItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 registers the nested liContent binding as local field 0.
        super(bindingComponent, root, 1
            , (com.valnoro.tasksys.databinding.ViewLineItemBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag now that mapping has found it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding so its expressions rerun in the same pass.
        liContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still waiting in the included binding counts as pending for this one too.
        if (liContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so its observers follow the same lifecycle.
        liContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiContent((com.valnoro.tasksys.databinding.ViewLineItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiContent(com.valnoro.tasksys.databinding.ViewLineItemBinding LiContent, int fieldId) {
        // Only a change of the whole object (BR._all) sets bit 0x1; other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset under the lock, then the included binding's own pass
            // is run.
            mDirtyFlags = 0;
        }
        // Necessary for data binding expressions in included layout
        executeBindingsOn(liContent);
    }
}
