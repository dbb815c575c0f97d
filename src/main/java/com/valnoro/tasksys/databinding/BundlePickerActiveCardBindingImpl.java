/*
 * Binds the active bundle-picker card. mapBindings splits the inflated view tree into an indexed
 * array, and the private constructor passes six included inverse info-block bindings and an icon
 * up to the parent class. The only state is a long of dirty bits, read and written under
 * synchronized(this). Each child's change sets one bit through onFieldChange. hasPendingBindings
 * reports any set bit or any child with pending work, and executeBindings clears the bits and then
 * runs every child's pending bindings. The constructor has to end with invalidateAll so the first
 * frame binds all six children, and setLifecycleOwner passes the owner down to each child.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Holds no variables of its own; its work is to pass invalidation, lifecycle and execution on to
 * the six contained TsViewBundleInfoBlockInverseBinding children.
 */
public class BundlePickerActiveCardBindingImpl extends BundlePickerActiveCardBinding {

    /**
     * Static layout maps shared by every instance. The static block below fills them once, and
     * mapBindings reads them in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array; here that is
     * only more_info_icon, at slot 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Size 10 covers slots 0 to 9: three LinearLayouts (0-2), six included bindings (3-8) and
        // the icon (9). It must match the 10 passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The container in slot 1 hosts three inverse info blocks, which mapBindings places in
        // slots 3, 4 and 5.
        sIncludes.setIncludes(1, new java.lang.String[]{"ts_view_bundle_info_block_inverse", "ts_view_bundle_info_block_inverse", "ts_view_bundle_info_block_inverse"}, new int[]{3, 4, 5}, new int[]{com.valnoro.tasksys.R.layout.ts_view_bundle_info_block_inverse, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block_inverse, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block_inverse});
        // The container in slot 2 hosts the other three, placed in slots 6, 7 and 8.
        sIncludes.setIncludes(2, new java.lang.String[]{"ts_view_bundle_info_block_inverse", "ts_view_bundle_info_block_inverse", "ts_view_bundle_info_block_inverse"}, new int[]{6, 7, 8}, new int[]{com.valnoro.tasksys.R.layout.ts_view_bundle_info_block_inverse, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block_inverse, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block_inverse});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.more_info_icon, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1 and 2 from mapBindings, the two containers that hold the included blocks.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Fills a 10-slot array from root using the tag and id maps above, then hands it to the
     * private constructor that unpacks it.
     */
    public BundlePickerActiveCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the slot array. The 6 is the number of local observable fields, one per child
     * binding, matching cases 0 to 5 in onFieldChange.
     */
    private BundlePickerActiveCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Children and the icon are passed by position in the order the parent constructor
        // declares, so each cast slot must line up with that parameter list.
        super(bindingComponent, root, 6
                , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[6]
                , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[7]
                , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[8]
                , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[5]
                , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the view.
        setRootTag(root);
        // Must come last, because it touches every child field the super call has just assigned;
        // it sets the first dirty state and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Marks this binding dirty with flag 6 only (0x40), not the child bits. It then invalidates
     * each child so each redoes its own bindings, and asks for a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, so child bits set earlier are
            // dropped; every child is invalidated on the next lines anyway.
            mDirtyFlags = 0x40L;
        }
        locationsInfo.invalidateAll();
        startTimeInfo.invalidateAll();
        endTimeInfo.invalidateAll();
        contactsInfo.invalidateAll();
        distanceInfo.invalidateAll();
        durationInfo.invalidateAll();
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    /**
     * Returns true as soon as this binding has a dirty bit or a child reports pending work,
     * checking children in a fixed order; with flags at 0 and six clean children it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (locationsInfo.hasPendingBindings()) {
            return true;
        }
        if (startTimeInfo.hasPendingBindings()) {
            return true;
        }
        if (endTimeInfo.hasPendingBindings()) {
            return true;
        }
        if (contactsInfo.hasPendingBindings()) {
            return true;
        }
        if (distanceInfo.hasPendingBindings()) {
            return true;
        }
        if (durationInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id and keeps no value; nothing in this class reads a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Calls the base first, then gives the same owner, null included, to each of the six children
     * so their observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        locationsInfo.setLifecycleOwner(lifecycleOwner);
        startTimeInfo.setLifecycleOwner(lifecycleOwner);
        endTimeInfo.setLifecycleOwner(lifecycleOwner);
        contactsInfo.setLifecycleOwner(lifecycleOwner);
        distanceInfo.setLifecycleOwner(lifecycleOwner);
        durationInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change on local field 0 to 5 to that child's handler. Note that durationInfo is
     * slot 4 and distanceInfo is slot 5, the reverse of their order elsewhere; any other id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLocationsInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 1:
                return onChangeStartTimeInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 2:
                return onChangeEndTimeInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 3:
                return onChangeContactsInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 4:
                return onChangeDurationInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 5:
                return onChangeDistanceInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0x1 only when the child reports field id 0, and returns true so the base class
     * schedules a rebind; any other field id returns false and leaves the flags alone. Example:
     * flags 0 become 0x1, and hasPendingBindings then returns true.
     */
    private boolean onChangeLocationsInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding LocationsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the start-time block, with bit 0x2.
     */
    private boolean onChangeStartTimeInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding StartTimeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the end-time block, with bit 0x4.
     */
    private boolean onChangeEndTimeInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding EndTimeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the contacts block, with bit 0x8.
     */
    private boolean onChangeContactsInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding ContactsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10, reached through local field 4.
     */
    private boolean onChangeDurationInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding DurationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20, reached through local field 5.
     */
    private boolean onChangeDistanceInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding DistanceInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock, so a change that arrives while the children
     * run is kept for the next pass. It then runs pending bindings on all six children in order,
     * whatever bits were set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(locationsInfo);
        executeBindingsOn(startTimeInfo);
        executeBindingsOn(endTimeInfo);
        executeBindingsOn(contactsInfo);
        executeBindingsOn(distanceInfo);
        executeBindingsOn(durationInfo);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): locationsInfo
        flag 1 (0x2L): startTimeInfo
        flag 2 (0x4L): endTimeInfo
        flag 3 (0x8L): contactsInfo
        flag 4 (0x10L): durationInfo
        flag 5 (0x20L): distanceInfo
        flag 6 (0x40L): null
    flag mapping end*/
}
