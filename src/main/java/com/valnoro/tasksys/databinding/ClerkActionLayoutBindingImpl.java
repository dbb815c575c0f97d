/*
 * Drives the clerk action layout, whose root RelativeLayout holds two included layouts.
 * mapBindings fills a 3-slot array: slot 0 is the root, and slots 1 and 2 are the actions and
 * lock-message bindings. The private constructor passes these up, then clears the root tag and
 * invalidates everything. A long of dirty bits under synchronized(this) records child changes, 0x1
 * for the actions block and 0x2 for the message block, and executeBindings clears them and runs
 * both children.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.R;

public class ClerkActionLayoutBindingImpl extends ClerkActionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: the root at 0 and the two includes it hosts at 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_clerk_actions", "view_clerk_lock_msg"}, new int[]{1, 2}, new int[]{R.layout.view_clerk_actions, R.layout.view_clerk_lock_msg});
        // No views are looked up by id alone; every slot comes from the root or an include.
        sViewsWithIds = null;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ClerkActionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ClerkActionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root RelativeLayout in slot 0 becomes actionLayout. The 2 is the number of local
        // fields, one per included binding.
        super(bindingComponent, root, 2
                , (ViewClerkActionsBinding) bindings[1]
                , (RelativeLayout) bindings[0]
                , (ViewClerkLockMsgBinding) bindings[2]
        );
        // Clears the root's tag, because mapBindings matched on it.
        this.actionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x4, the null bit of the table, invalidates both children and schedules a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        actionContent.invalidateAll();
        messageContent.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any bit is dirty here, otherwise true if the actions block, then the message
     * block, has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionContent.hasPendingBindings()) {
            return true;
        }
        if (messageContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionContent.setLifecycleOwner(lifecycleOwner);
        messageContent.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the actions block and 1 is the message block; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionContent((ViewClerkActionsBinding) object, fieldId);
            case 1:
                return onChangeMessageContent((ViewClerkLockMsgBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 0x1 and returns true, so flags of 0x2 become 0x3; other ids leave the
     * flags unchanged.
     */
    private boolean onChangeActionContent(ViewClerkActionsBinding actionContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 from the message block sets bit 0x2 and returns true.
     */
    private boolean onChangeMessageContent(ViewClerkLockMsgBinding messageContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the bits under the lock, then runs the actions block before the message
     * block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionContent);
        executeBindingsOn(messageContent);
    }
    /* flag mapping
        flag 0 (0x1L): actionContent
        flag 1 (0x2L): messageContent
        flag 2 (0x4L): null
    flag mapping end*/
}
