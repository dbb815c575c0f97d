/*
 * Concrete binding for view_li_unit_detail that wires the root LinearLayout to the included
 * view_li_unit binding and relays refresh work to that child. The constructor maps the inflated
 * tree into a two-slot array, hands slot 1 to the parent constructor, then marks everything dirty.
 * Pending work is recorded in one long of dirty bits, guarded by synchronizing on this.
 * invalidateAll and child change notices set bits, and executeBindings clears them and runs the
 * child's pending bindings. No variables are declared, so setVariable stores nothing.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewLiUnitDetailBindingImpl extends ViewLiUnitDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the two binding slots. setIncludes(0, ...) says the include sits inside slot
        // 0, the root, and its binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"view_li_unit"},
            new int[] {1},
            new int[] {com.valnoro.tasksys.R.layout.view_li_unit});
        // No view is looked up by id; both slots come from the root and the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewLiUnitDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array of 2. Index 0 is the root
        // LinearLayout, and index 1 is the ViewLiUnitBinding built for the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewLiUnitDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the included binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.valnoro.tasksys.databinding.ViewLiUnitBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root, leaving the
        // plain tag free for other code.
        this.mboundView0.setTag(null);
        // Stores this binding on the root under a keyed tag, so DataBindingUtil.getBinding on that
        // view returns this instance.
        setRootTag(root);
        // Schedules the first binding pass. Without it, the child would not be bound until
        // something marks it dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for this binding itself. Bit 0x1 is raised only by child change
                // notices, and the child is reset separately on the next line.
                mDirtyFlags = 0x2L;
        }
        liUnitContent.invalidateAll();
        // requestRebind schedules executeBindings for later rather than running it now, so several
        // invalidations collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked too, so callers waiting for a settled view still see work pending
        // in the included layout.
        if (liUnitContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes against the same lifecycle owner.
        liUnitContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the included binding, is the only observed field; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiUnitContent((com.valnoro.tasksys.databinding.ViewLiUnitBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiUnitContent(com.valnoro.tasksys.databinding.ViewLiUnitBinding LiUnitContent, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: dirty flags at 0 become 0x1. Returning true lets the base class
                    // request a rebind; any other fieldId is ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables are declared; any id returns true and the value is not stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a bit set during this pass survives for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings; the copied flags are not consulted
        // to decide this.
        executeBindingsOn(liUnitContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liUnitContent
        flag 1 (0x2L): null
    flag mapping end*/
}
