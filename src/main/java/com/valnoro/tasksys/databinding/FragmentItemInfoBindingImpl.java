/*
 * Implements the binding for fragment_item_info. The constructor walks the inflated view tree once
 * with mapBindings, fills a 13-slot array, hands the slots to the parent class and keeps one extra
 * included binding privately. All state is one long of dirty bits guarded by synchronized(this).
 * invalidateAll and the onChange handlers set bits, hasPendingBindings reads them, and
 * executeBindings clears them before running the pending bindings of the five included layouts. No
 * variables exist, so a rebind only drives those children.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnoro.tasksys.BR;

public class FragmentItemInfoBindingImpl extends FragmentItemInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are thirteen slots in all: slots 0–2 are tagged views, 3–7 are include bindings
        // and 8–12 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Slot 0, the CoordinatorLayout root, contains the clerk_action_layout include; its
        // binding lands in slot 7 and becomes itemActionLayout.
        sIncludes.setIncludes(0, 
            new String[] {"clerk_action_layout"},
            new int[] {7},
            new int[] {com.valnoro.tasksys.R.layout.clerk_action_layout});
        // Slot 1, headerInfoContainer, holds three includes in slots 3, 4 and 5. The constructor
        // casts these to timeContent, addressContent and visitDescContent in that order.
        sIncludes.setIncludes(1, 
            new String[] {"view_inout_visit_time_content", "view_inout_visit_address_content", "view_visit_desc_content"},
            new int[] {3, 4, 5},
            new int[] {com.valnoro.tasksys.R.layout.view_inout_visit_time_content,
                com.valnoro.tasksys.R.layout.view_inout_visit_address_content,
                com.valnoro.tasksys.R.layout.view_visit_desc_content});
        // Slot 2, statusContent, holds the include in slot 6, which has no field on the parent
        // class and is kept as mboundView6.
        sIncludes.setIncludes(2, 
            new String[] {"ts_view_net_conn"},
            new int[] {6},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_net_conn});
        // Views reached by id rather than by tag: toolbar 8, syncStatusContent 9, scannerInfo 10,
        // infoTabs 11, infoPager 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 8);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_content, 9);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scanner_info, 10);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.info_tabs, 11);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.info_pager, 12);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * Private because the parent class declares no field for this include. It still takes part in
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings below.
     */
    private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView6;

    public FragmentItemInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the highest slot index plus one. A smaller count would make the casts in
        // the private constructor index past the array end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentItemInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 4 matches the local field ids 0 to 3 handled by onFieldChange.
        super(bindingComponent, root, 4
            , (com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBinding) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valnoro.common.customwidget.ViewPagerX) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (com.valnoro.tasksys.databinding.ClerkActionLayoutBinding) bindings[7]
            , (com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[9]
            , (com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) bindings[5]
            );
        // Clears the tags that mapBindings used to find slots 0, 1 and 2.
        this.contents.setTag(null);
        this.headerInfoContainer.setTag(null);
        this.mboundView6 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.statusContent.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the included layouts bind once
        // even if nothing changes afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any bits already set, including the all-ones value from the
                // field initializer. The result 0x10 is bit 4 in the flag mapping and is non-zero,
                // so hasPendingBindings reports true.
                mDirtyFlags = 0x10L;
        }
        // Each child is invalidated too, so one call here forces a full rebind of every included
        // layout.
        timeContent.invalidateAll();
        addressContent.invalidateAll();
        visitDescContent.invalidateAll();
        mboundView6.invalidateAll();
        itemActionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first. The children are asked only when nothing
            // is dirty here, and the first pending child ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeContent.hasPendingBindings()) {
            return true;
        }
        if (addressContent.hasPendingBindings()) {
            return true;
        }
        if (visitDescContent.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (itemActionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to every included binding, so all of them observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        timeContent.setLifecycleOwner(lifecycleOwner);
        addressContent.setLifecycleOwner(lifecycleOwner);
        visitDescContent.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        itemActionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping at the end of the class. mboundView6 has no case,
        // and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeContent((com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding) object, fieldId);
            case 1 :
                return onChangeVisitDescContent((com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) object, fieldId);
            case 2 :
                return onChangeItemActionLayout((com.valnoro.tasksys.databinding.ClerkActionLayoutBinding) object, fieldId);
            case 3 :
                return onChangeAddressContent((com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeContent(com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding TimeContent, int fieldId) {
        // Only BR._all sets a bit. For example, with mDirtyFlags at 0 this makes it 0x1 and
        // returns true, while any other fieldId leaves the flags alone and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisitDescContent(com.valnoro.tasksys.databinding.ViewVisitDescContentBinding VisitDescContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemActionLayout(com.valnoro.tasksys.databinding.ClerkActionLayoutBinding ItemActionLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressContent(com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBinding AddressContent, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Reading and zeroing under the lock means a change that arrives while the children
            // execute sets a fresh bit, which is picked up on a later pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn
        executeBindingsOn(timeContent);
        executeBindingsOn(addressContent);
        executeBindingsOn(visitDescContent);
        executeBindingsOn(mboundView6);
        executeBindingsOn(itemActionLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): timeContent
        flag 1 (0x2L): visitDescContent
        flag 2 (0x4L): itemActionLayout
        flag 3 (0x8L): addressContent
        flag 4 (0x10L): null
    flag mapping end*/
}
