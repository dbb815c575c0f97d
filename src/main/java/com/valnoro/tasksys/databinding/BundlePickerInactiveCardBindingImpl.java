/*
 * Keeps the inactive bundle-picker card in step with its six included info blocks. The public
 * constructor lets mapBindings split the view tree into an 11-slot array. The private constructor
 * passes typed slots up to the parent, clears tags and starts the first full invalidation. A long
 * of dirty bits, touched only under synchronized(this), records which child reported a change.
 * hasPendingBindings checks it and then each child, executeBindings clears it before running every
 * child's bindings, and lifecycle owners go to the base class and then to each child.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valnoro.tasksys.R;

public class BundlePickerInactiveCardBindingImpl extends BundlePickerInactiveCardBinding {

    /**
     * Slot 1 holds the locations, start-time and end-time blocks (slots 3-5); slot 2 holds
     * contacts, distance and duration (slots 6-8).
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: containers 0-2, info blocks 3-8, bundle_title at 9 and more_info_icon at
        // 10. The same 11 is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Container slot 1 receives the blocks later typed as locationsInfo (3), startTimeInfo (4)
        // and endTimeInfo (5).
        sIncludes.setIncludes(1, new String[]{"ts_view_bundle_info_block", "ts_view_bundle_info_block", "ts_view_bundle_info_block"}, new int[]{3, 4, 5}, new int[]{R.layout.ts_view_bundle_info_block, R.layout.ts_view_bundle_info_block, R.layout.ts_view_bundle_info_block});
        // Container slot 2 receives contactsInfo (6), distanceInfo (7) and durationInfo (8).
        sIncludes.setIncludes(2, new String[]{"ts_view_bundle_info_block", "ts_view_bundle_info_block", "ts_view_bundle_info_block"}, new int[]{6, 7, 8}, new int[]{R.layout.ts_view_bundle_info_block, R.layout.ts_view_bundle_info_block, R.layout.ts_view_bundle_info_block});
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by binding tag, placed at the slots the private
        // constructor casts.
        sViewsWithIds.put(R.id.bundle_title, 9);
        sViewsWithIds.put(R.id.more_info_icon, 10);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the slot array with the static maps, then unpacks it in the private constructor.
     */
    public BundlePickerInactiveCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BundlePickerInactiveCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched by position to the parent's parameters: title 9, contacts 6, distance
        // 7, duration 8, end time 5, locations 3, icon 10, start time 4. The 6 is the count of
        // local fields, one per info block.
        super(bindingComponent, root, 6
                , (AppCompatTextView) bindings[9]
                , (TsViewBundleInfoBlockBinding) bindings[6]
                , (TsViewBundleInfoBlockBinding) bindings[7]
                , (TsViewBundleInfoBlockBinding) bindings[8]
                , (TsViewBundleInfoBlockBinding) bindings[5]
                , (TsViewBundleInfoBlockBinding) bindings[3]
                , (AppCompatImageView) bindings[10]
                , (TsViewBundleInfoBlockBinding) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings matched on.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers this binding on the root so the view can lead back to it.
        setRootTag(root);
        // Runs after the parent constructor has assigned and registered every child, so all six
        // references are set by now.
        invalidateAll();
    }

    /**
     * Resets the flags to 0x40 alone, the bit the flag table maps to null, then invalidates the
     * six children and schedules one rebind. Calling it again before the rebind just sets the same
     * state.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        locationsInfo.invalidateAll();
        startTimeInfo.invalidateAll();
        endTimeInfo.invalidateAll();
        contactsInfo.invalidateAll();
        distanceInfo.invalidateAll();
        durationInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any bit is set here or a child has pending work. Children are asked in the
     * order locations, start time, end time, contacts, distance, duration.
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
     * Reports any variable id as set and drops the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The owner, which may be null, goes to the base class first and then to each info block.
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
     * Local field ids 0 to 5 map to the six blocks, with 4 as duration and 5 as distance; an id
     * outside that range returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLocationsInfo((TsViewBundleInfoBlockBinding) object, fieldId);
            case 1:
                return onChangeStartTimeInfo((TsViewBundleInfoBlockBinding) object, fieldId);
            case 2:
                return onChangeEndTimeInfo((TsViewBundleInfoBlockBinding) object, fieldId);
            case 3:
                return onChangeContactsInfo((TsViewBundleInfoBlockBinding) object, fieldId);
            case 4:
                return onChangeDurationInfo((TsViewBundleInfoBlockBinding) object, fieldId);
            case 5:
                return onChangeDistanceInfo((TsViewBundleInfoBlockBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 from the locations block sets bit 0x1 and returns true; other ids are
     * ignored. Example: with flags at 0x8 from contacts, this makes them 0x9.
     */
    private boolean onChangeLocationsInfo(TsViewBundleInfoBlockBinding LocationsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2, for the start-time block.
     */
    private boolean onChangeStartTimeInfo(TsViewBundleInfoBlockBinding StartTimeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4, for the end-time block.
     */
    private boolean onChangeEndTimeInfo(TsViewBundleInfoBlockBinding EndTimeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8, for the contacts block.
     */
    private boolean onChangeContactsInfo(TsViewBundleInfoBlockBinding ContactsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10, for duration, which is local field 4.
     */
    private boolean onChangeDurationInfo(TsViewBundleInfoBlockBinding DurationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20, for distance, which is local field 5.
     */
    private boolean onChangeDistanceInfo(TsViewBundleInfoBlockBinding DistanceInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The snapshot and reset happen under the lock, so a change reported during the child passes
     * sets a fresh bit for the next frame. Each child is then executed whether or not its bit was
     * set.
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
