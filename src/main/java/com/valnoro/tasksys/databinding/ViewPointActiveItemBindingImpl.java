/*
 * Maps the active point item's views from the inflated layout and manages its three included
 * bindings: the header, time and name includes. Static include tables feed mapBindings, and the
 * private constructor passes the resulting slots to the superclass. A dirty-flag word guarded by
 * synchronized(this) records which include reported a change. executeBindings clears that word and
 * rebinds the includes, and invalidation, pending checks and lifecycle owners are forwarded to all
 * three includes.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewPointActiveItemBindingImpl extends ViewPointActiveItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six slots are: 0 root LinearLayout, 1 RelativeLayout, 2 bodyContent, 3 header
        // include, 4 time include and 5 name include.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The RelativeLayout at slot 1 contains only the inverse card header include, stored at
        // slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_card_header_inverse"},
            new int[] {3},
            new int[] { com.valnoro.tasksys.R.layout.view_card_header_inverse
                });
        // bodyContent at slot 2 contains the time include at slot 4 and the name include at slot
        // 5, matched by array position.
        sIncludes.setIncludes(2, 
            new String[] {"view_time_content_inverse", "view_name_content_inverse"},
            new int[] {4, 5},
            new int[] { com.valnoro.tasksys.R.layout.view_time_content_inverse,
                        com.valnoro.tasksys.R.layout.view_name_content_inverse
                });
        // No plain view is collected by id in this layout, so mapBindings receives null for the id
        // table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public ViewPointActiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewPointActiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per include, matching ids 0 to 2 in onFieldChange. Note that
        // nameContent is taken from slot 5 and timeContent from slot 4, following the superclass
        // parameter order.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[2]
            , (com.valnoro.tasksys.databinding.ViewCardHeaderInverseBinding) bindings[3]
            , (com.valnoro.tasksys.databinding.ViewNameContentInverseBinding) bindings[5]
            , (com.valnoro.tasksys.databinding.ViewTimeContentInverseBinding) bindings[4]
            );
        // bodyContent is assigned by the superclass, so its tag can only be cleared here, after
        // super returns.
        this.bodyContent.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The field initializer set all bits before this call, which narrows them to 0x8 and
        // schedules the first bind.
        invalidateAll();
    }

    /**
     * 0x8 is the bit tied to no include. Setting only that bit, then invalidating each include,
     * forces a full rebind on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        headerContent.invalidateAll();
        timeContent.invalidateAll();
        nameContent.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's own flags are set or any of the three includes is pending. The
     * includes are checked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerContent.hasPendingBindings()) {
            return true;
        }
        if (timeContent.hasPendingBindings()) {
            return true;
        }
        if (nameContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the same owner to the header, time and name includes after the superclass stores
     * it.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerContent.setLifecycleOwner(lifecycleOwner);
        timeContent.setLifecycleOwner(lifecycleOwner);
        nameContent.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids map as 0 name, 1 time and 2 header, which is the reverse of the order used in
     * executeBindings. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNameContent((com.valnoro.tasksys.databinding.ViewNameContentInverseBinding) object, fieldId);
            case 1 :
                return onChangeTimeContent((com.valnoro.tasksys.databinding.ViewTimeContentInverseBinding) object, fieldId);
            case 2 :
                return onChangeHeaderContent((com.valnoro.tasksys.databinding.ViewCardHeaderInverseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks a change, by setting 0x1. The time and header helpers below do the same
     * with 0x2 and 0x4.
     */
    private boolean onChangeNameContent(com.valnoro.tasksys.databinding.ViewNameContentInverseBinding ViewNameContentInverse, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTimeContent(com.valnoro.tasksys.databinding.ViewTimeContentInverseBinding ViewTimeContentInverse, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeHeaderContent(com.valnoro.tasksys.databinding.ViewCardHeaderInverseBinding ViewCardHeaderInverse, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share one lock, so changes reported during the rebind survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the includes are rebound, in the order header, time and name.
        executeBindingsOn(headerContent);
        executeBindingsOn(timeContent);
        executeBindingsOn(nameContent);
    }

    /**
     * Any variable id is reported as accepted, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nameContent
        flag 1 (0x2L): timeContent
        flag 2 (0x4L): headerContent
        flag 3 (0x8L): null
    flag mapping end*/
}
