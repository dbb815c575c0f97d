/*
 * Concrete binding for the active bundle card. It maps the inflated tree into an eight-slot array,
 * takes the four included info-block bindings and the icon from that array, and keeps a dirty-flag
 * word for changes in the nested blocks. The layout declares no variables, so a bind pass takes
 * and clears the flags and then runs each nested block's bindings. Invalidation, the
 * pending-binding check and the lifecycle owner all fan out to the same four blocks. The
 * constructor ends by invalidating everything, so the first frame schedules a full bind.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class ClerkBundlePickerActiveCardBindingImpl extends ClerkBundlePickerActiveCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count must match the 8 passed to mapBindings: slot 0 is the root LinearLayout,
        // 1 and 2 are inner LinearLayouts, 3 to 6 are the included blocks, and 7 is the icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Container slot 1 holds the includes in slots 3 and 4, which the constructor casts to
        // itemsInfo and visitInfo; container slot 2 holds slots 5 and 6, which become
        // startTimeInfo and endTimeInfo.
        sIncludes.setIncludes(1, 
            new String[] {"ts_view_bundle_info_block_inverse", "ts_view_bundle_info_block_inverse"},
            new int[] {3, 4},
            new int[] {R.layout.ts_view_bundle_info_block_inverse,
                R.layout.ts_view_bundle_info_block_inverse});
        sIncludes.setIncludes(2, 
            new String[] {"ts_view_bundle_info_block_inverse", "ts_view_bundle_info_block_inverse"},
            new int[] {5, 6},
            new int[] {R.layout.ts_view_bundle_info_block_inverse,
                R.layout.ts_view_bundle_info_block_inverse});
        // Only the icon is found by view id, and it lands in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more_info_icon, 7);
    }
    /**
     * The three LinearLayouts have no public field; they are kept only so their tags can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ClerkBundlePickerActiveCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree once and returns the slot array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ClerkBundlePickerActiveCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one entry per nested block, and it matches cases 0 to 3
        // in onFieldChange. Slots are passed in the superclass parameter order, so the indexes run
        // 6, 3, 7, 5, 4.
        super(bindingComponent, root, 4
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[6]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[5]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags used to locate views while mapping are cleared, and then setRootTag ties the root
        // to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Invalidating at the end of construction sets the full-rebind bit and schedules the first
        // bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten with bit 0x10, the entry tied to no block in the flag
                // mapping, so any earlier per-block bits are dropped; the blocks are invalidated
                // directly instead.
                mDirtyFlags = 0x10L;
        }
        itemsInfo.invalidateAll();
        visitInfo.invalidateAll();
        startTimeInfo.invalidateAll();
        endTimeInfo.invalidateAll();
        // requestRebind schedules executeBindings instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Local flags are checked under the lock first. The nested blocks are then asked in turn,
        // so a pending change in any single block reports true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemsInfo.hasPendingBindings()) {
            return true;
        }
        if (visitInfo.hasPendingBindings()) {
            return true;
        }
        if (startTimeInfo.hasPendingBindings()) {
            return true;
        }
        if (endTimeInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored, and true is returned for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass keeps the owner, and each nested block receives the same one, so all five
        // bindings share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        itemsInfo.setLifecycleOwner(lifecycleOwner);
        visitInfo.setLifecycleOwner(lifecycleOwner);
        startTimeInfo.setLifecycleOwner(lifecycleOwner);
        endTimeInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the tracking slot: 0 visitInfo, 1 itemsInfo, 2 startTimeInfo, 3
        // endTimeInfo. Any other id returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVisitInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 1 :
                return onChangeItemsInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 2 :
                return onChangeStartTimeInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
            case 3 :
                return onChangeEndTimeInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisitInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding VisitInfo, int fieldId) {
        // Only fieldId 0, the whole-object change, sets a bit. For example, a visitInfo change
        // followed by an itemsInfo change leaves the flags at 0x1 | 0x2 = 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemsInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding ItemsInfo, int fieldId) {
        // Same pattern as visitInfo, using bit 0x2 from the flag mapping.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTimeInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding StartTimeInfo, int fieldId) {
        // Same pattern as visitInfo, using bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTimeInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBinding EndTimeInfo, int fieldId) {
        // Same pattern as visitInfo, using bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each nested block runs its pending bindings synchronously, in the order itemsInfo,
        // visitInfo, startTimeInfo, endTimeInfo.
        executeBindingsOn(itemsInfo);
        executeBindingsOn(visitInfo);
        executeBindingsOn(startTimeInfo);
        executeBindingsOn(endTimeInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visitInfo
        flag 1 (0x2L): itemsInfo
        flag 2 (0x4L): startTimeInfo
        flag 3 (0x8L): endTimeInfo
        flag 4 (0x10L): null
    flag mapping end*/
}
