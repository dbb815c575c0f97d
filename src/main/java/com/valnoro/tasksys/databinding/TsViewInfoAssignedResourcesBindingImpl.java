/*
 * Maps the assigned-resources layout into six slots. Slots 0 and 1 hold the root and inner
 * LinearLayouts, slot 2 the included user card, and slots 3 to 5 the handover icon, handover title
 * and card container. The included binding is observed as local field 0: its BR._all change sets
 * bit 0 of mDirtyFlags, while invalidateAll sets bit 1 and invalidates the child. Rebinds take and
 * clear the flags under the lock, then execute the child's bindings, and lifecycle owner and
 * pending checks are forwarded to the child.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;
import com.valnoro.tasksys.R;

public class TsViewInfoAssignedResourcesBindingImpl extends TsViewInfoAssignedResourcesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include lives inside the view at slot 1 rather than inside the root, and its binding
        // fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_user_card"},
            new int[] {2},
            new int[] {R.layout.view_user_card});
        // Views found by id go to the given slots, while slots 0 and 1 are reached through their
        // binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.handover_icon, 3);
        sViewsWithIds.put(R.id.handover_title, 4);
        sViewsWithIds.put(R.id.card_container, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TsViewInfoAssignedResourcesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TsViewInfoAssignedResourcesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes card container, icon, title and user card in that order, so slots 5, 3,
        // 4 and 2 are passed in that sequence.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.valnoro.tasksys.databinding.ViewUserCardBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Both tagged layouts have their tags cleared once mapping is done.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any bit 0 left by an earlier child change, and the child
                // is invalidated on the next line in any case.
                mDirtyFlags = 0x2L;
        }
        vehicleInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work when only the included card still has some.
        if (vehicleInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included card's observers tied to the same lifecycle as this
        // binding.
        vehicleInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a change arriving during this pass
            // sets fresh bits and triggers another rebind.
            mDirtyFlags = 0;
        }
        // Runs the included card's pending bindings as part of this pass.
        executeBindingsOn(vehicleInfo);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVehicleInfo((com.valnoro.tasksys.databinding.ViewUserCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVehicleInfo(com.valnoro.tasksys.databinding.ViewUserCardBinding VehicleInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // A whole-child change sets bit 0 (0x1), and returning true lets the base
                        // schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other field id from the child is ignored.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vehicleInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
