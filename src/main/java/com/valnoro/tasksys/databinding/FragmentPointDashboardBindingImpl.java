/*
 * Binds the point dashboard layout by finding its views and included sub-bindings, then forwards
 * invalidation, pending-work checks, lifecycle owners and execution to the ten included bindings.
 * The static tables tell mapBindings where each of 29 slots comes from. Slots 4 to 13 are included
 * layouts, slots 14 to 28 are views found by id, and slots 0 to 3 appear in neither table. Nine of
 * the included bindings are handled in onFieldChange, where a whole-object change from one of them
 * sets its own bit in mDirtyFlags. hasPendingBindings reads those bits, and executeBindings clears
 * them before running each child's bindings.
 */
package com.valnoro.tasksys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnoro.tasksys.BR;

/**
 * Stores no bound variables; its dirty bits only record change notices from the included bindings,
 * plus one bit for a full invalidation.
 */
public class FragmentPointDashboardBindingImpl extends FragmentPointDashboardBinding  {

    /**
     * Filled once in the static block and shared by every instance; mapBindings reads it to learn
     * which slot each included binding goes into.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot, so mapBindings can store views that only need an id and no
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 29 matches the slot count given to mapBindings. Each setIncludes call names the
        // slot of the view that holds includes, then lists the layout tags, the target slots and
        // the layout resources, in parallel order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        // The root in slot 0 holds one include, whose binding is stored in slot 13.
        sIncludes.setIncludes(0, 
            new String[] {"view_lifecycle_actions"},
            new int[] {13},
            new int[] {com.valnoro.tasksys.R.layout.view_lifecycle_actions});
        // The include inside slot 1 goes to slot 4. The constructor keeps it privately as
        // mboundView1 and does not pass it to the superclass.
        sIncludes.setIncludes(1, 
            new String[] {"ts_view_net_conn"},
            new int[] {4},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_net_conn});
        // Six copies of the same block layout inside slot 2 fill slots 5 to 10. Each copy is a
        // separate binding instance with its own slot.
        sIncludes.setIncludes(2, 
            new String[] {"ts_view_bundle_info_block", "ts_view_bundle_info_block", "ts_view_bundle_info_block", "ts_view_bundle_info_block", "ts_view_bundle_info_block", "ts_view_bundle_info_block"},
            new int[] {5, 6, 7, 8, 9, 10},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_bundle_info_block, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block, com.valnoro.tasksys.R.layout.ts_view_bundle_info_block});
        // Slot 3 holds two different includes, which fill slots 11 and 12 in array order.
        sIncludes.setIncludes(3, 
            new String[] {"view_float_title", "ts_empty_view"},
            new int[] {11, 12},
            new int[] {com.valnoro.tasksys.R.layout.view_float_title, com.valnoro.tasksys.R.layout.ts_empty_view});
        // Views with plain ids go to slots 14 to 28. The view found for each id is stored under
        // the slot given here, so each cast in the constructor must match the view type at that
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_content, 14);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 15);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar_custom_content, 16);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.location_title, 17);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.location_subtitle, 18);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.drop_down_arrow, 19);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_content, 20);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scanner_info, 21);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_info_container, 22);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_info_scroller, 23);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.manual_scan_content, 24);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scan_text, 25);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scan_btn, 26);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.point_refresh_view, 27);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.point_list, 28);
    }
    // views
    @NonNull
    private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView1;

    /**
     * mapBindings walks the tree under root and returns the 29-slot array, which the private
     * constructor unpacks.
     */
    public FragmentPointDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 given to the superclass equals the number of cases in onFieldChange. The casts hand
     * slots over in the superclass parameter order, so reordering either side misassigns a view or
     * fails a cast.
     */
    private FragmentPointDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding) bindings[13]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) bindings[10]
            , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[12]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) bindings[8]
            , (com.valnoro.tasksys.databinding.ViewFloatTitleBinding) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[23]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (com.valnoro.common.customwidget.RecyclerViewX) bindings[28]
            , (com.valnoro.common.customwidget.SwipeRefreshLayoutX) bindings[27]
            , (android.widget.Button) bindings[26]
            , (android.widget.EditText) bindings[25]
            , (com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout) bindings[21]
            , (com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Resets the tags on the containers whose slots come from neither table; the tags are only
        // needed while mapping.
        this.contents.setTag(null);
        this.headerInfoContent.setTag(null);
        this.listContent.setTag(null);
        // setContainedBinding links slot 4 to this binding as its parent, even though the
        // superclass has no field for it.
        this.mboundView1 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.statusContent.setTag(null);
        // setRootTag ties this binding to root. invalidateAll must come last, because it uses
        // mboundView1 and every child field, which are all assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags instead of ORing them, leaving only bit 9 (0x200), the bit tied to no
     * child. Each child is then invalidated, and requestRebind schedules a pass of
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Own flags are set before any child is touched, so hasPendingBindings returns true at its
        // first check.
        mboundView1.invalidateAll();
        locationsInfo.invalidateAll();
        contactsInfo.invalidateAll();
        startTimeInfo.invalidateAll();
        endTimeInfo.invalidateAll();
        distanceInfo.invalidateAll();
        durationInfo.invalidateAll();
        floatContent.invalidateAll();
        emptyView.invalidateAll();
        bottomSheet.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are read under the lock, then children are asked one by one outside it. The first
     * child with work returns true, and the children after it are not asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (locationsInfo.hasPendingBindings()) {
            return true;
        }
        if (contactsInfo.hasPendingBindings()) {
            return true;
        }
        if (startTimeInfo.hasPendingBindings()) {
            return true;
        }
        if (endTimeInfo.hasPendingBindings()) {
            return true;
        }
        if (distanceInfo.hasPendingBindings()) {
            return true;
        }
        if (durationInfo.hasPendingBindings()) {
            return true;
        }
        if (floatContent.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variable is stored; the method returns true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * super runs first, then the same owner, possibly null, is handed to all ten included
     * bindings.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        locationsInfo.setLifecycleOwner(lifecycleOwner);
        contactsInfo.setLifecycleOwner(lifecycleOwner);
        startTimeInfo.setLifecycleOwner(lifecycleOwner);
        endTimeInfo.setLifecycleOwner(lifecycleOwner);
        distanceInfo.setLifecycleOwner(lifecycleOwner);
        durationInfo.setLifecycleOwner(lifecycleOwner);
        floatContent.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
        bottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects the included binding that sent the change, and any id outside 0 to 8
     * returns false. Example: distanceInfo reporting BR._all arrives as id 2 and ORs in 0x4.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLocationsInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) object, fieldId);
            case 1 :
                return onChangeBottomSheet((com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding) object, fieldId);
            case 2 :
                return onChangeDistanceInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) object, fieldId);
            case 3 :
                return onChangeStartTimeInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) object, fieldId);
            case 4 :
                return onChangeEmptyView((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
            case 5 :
                return onChangeContactsInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) object, fieldId);
            case 6 :
                return onChangeDurationInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) object, fieldId);
            case 7 :
                return onChangeFloatContent((com.valnoro.tasksys.databinding.ViewFloatTitleBinding) object, fieldId);
            case 8 :
                return onChangeEndTimeInfo((com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0 and returns true; any narrower field id
     * returns false. The eight handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeLocationsInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding LocationsInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomSheet(com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding BottomSheet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDistanceInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding DistanceInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTimeInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding StartTimeInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyView(com.valnoro.tasksys.databinding.TsEmptyViewBinding EmptyView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding ContactsInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDurationInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding DurationInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFloatContent(com.valnoro.tasksys.databinding.ViewFloatTitleBinding FloatContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTimeInfo(com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBinding EndTimeInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and zeroed under the lock, so a change that arrives while the children run
     * sets fresh bits for the next pass and is not lost. There are no expressions of its own, so
     * the work is only running each child's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in a fixed order, and no value passes between them.
        executeBindingsOn(mboundView1);
        executeBindingsOn(locationsInfo);
        executeBindingsOn(contactsInfo);
        executeBindingsOn(startTimeInfo);
        executeBindingsOn(endTimeInfo);
        executeBindingsOn(distanceInfo);
        executeBindingsOn(durationInfo);
        executeBindingsOn(floatContent);
        executeBindingsOn(emptyView);
        executeBindingsOn(bottomSheet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): locationsInfo
        flag 1 (0x2L): bottomSheet
        flag 2 (0x4L): distanceInfo
        flag 3 (0x8L): startTimeInfo
        flag 4 (0x10L): emptyView
        flag 5 (0x20L): contactsInfo
        flag 6 (0x40L): durationInfo
        flag 7 (0x80L): floatContent
        flag 8 (0x100L): endTimeInfo
        flag 9 (0x200L): null
    flag mapping end*/
}
