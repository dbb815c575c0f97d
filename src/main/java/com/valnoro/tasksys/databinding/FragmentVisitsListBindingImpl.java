/*
 * Concrete binding for the visits-list layout, built on a 15-slot array. Static tables say which
 * slots hold the root, three tagged containers, four included sub-layout bindings and seven views
 * found by id, and the constructor casts those slots into the inherited fields. mDirtyFlags,
 * guarded by synchronized(this), uses bits 0 to 2 for changed nested bindings and bit 3 for a full
 * invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * cover all four nested bindings, and this class binds no variables or expressions.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;

public class FragmentVisitsListBindingImpl extends FragmentVisitsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 has no includes, so no setIncludes call is made for it. Container
        // slot 1, the public headerInfoContainer, includes the time and address layouts into slots
        // 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"view_inout_time_content", "view_inout_address_content"},
            new int[] {4, 5},
            new int[] {com.valnoro.tasksys.R.layout.view_inout_time_content,
                com.valnoro.tasksys.R.layout.view_inout_address_content});
        // Slots 2 and 3 are private RelativeLayouts that each wrap one include: ts_view_net_conn
        // goes into slot 6 and ts_empty_view goes into slot 7.
        sIncludes.setIncludes(2, 
            new String[] {"ts_view_net_conn"},
            new int[] {6},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_net_conn});
        sIncludes.setIncludes(3, 
            new String[] {"ts_empty_view"},
            new int[] {7},
            new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
        // Views located by id fill slots 8 to 14, which are read below in order as headerContent,
        // collapseToolbar, toolbar, syncStatusContent, scannerInfo, pointRefreshView and
        // pointList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_content, 8);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.collapse_toolbar, 9);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 10);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_content, 11);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scanner_info, 12);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.point_refresh_view, 13);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.point_list, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * This is the binding of the ts_view_net_conn include in slot 6; it is private, yet it is
     * invalidated, queried, given the lifecycle owner and executed along with the public nested
     * bindings.
     */
    @NonNull
    private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView21;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;

    public FragmentVisitsListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 15-slot array that the private constructor
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentVisitsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 matches the three cases in onFieldChange; mboundView21 has no local slot and
        // so no dirty bit, though executeBindings still runs it.
        super(bindingComponent, root, 3
            , (com.valnoro.tasksys.databinding.ViewInoutAddressContentBinding) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valnoro.common.customwidget.RecyclerViewX) bindings[14]
            , (com.valnoro.common.customwidget.SwipeRefreshLayoutX) bindings[13]
            , (com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout) bindings[12]
            , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[11]
            , (com.valnoro.tasksys.databinding.ViewInoutTimeContentBinding) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            );
        // The root and the three containers were found by tag, so each tag is cleared after
        // capture; headerInfoContainer is one of these even though it is also a public field.
        this.contents.setTag(null);
        this.headerInfoContainer.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[6];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Attaching this binding to the root lets the library return it for that view later;
        // invalidateAll then replaces the all-ones initial flags with 0x8 and schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // For example, flags are 0x8 right after construction; if emptyView then reports
                // BR._all as localFieldId 1 they become 0xA, and executeBindings resets them to 0.
                mDirtyFlags = 0x8L;
        }
        timeContent.invalidateAll();
        addressContent.invalidateAll();
        mboundView21.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding's own flags are nonzero or any of the four children
        // reports pending work, checking the children in the order listed.
        synchronized(this) {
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
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value and returns true without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each nested binding, mboundView21 included.
        super.setLifecycleOwner(lifecycleOwner);
        timeContent.setLifecycleOwner(lifecycleOwner);
        addressContent.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts object to the nested binding that owns that local id; an id outside 0 to
        // 2 returns false, so the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeContent((com.valnoro.tasksys.databinding.ViewInoutTimeContentBinding) object, fieldId);
            case 1 :
                return onChangeEmptyView((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
            case 2 :
                return onChangeAddressContent((com.valnoro.tasksys.databinding.ViewInoutAddressContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeContent(com.valnoro.tasksys.databinding.ViewInoutTimeContentBinding TimeContent, int fieldId) {
        // Only a whole-binding change (BR._all) sets a bit and returns true; a change to one field
        // of the child returns false and leaves the flags unchanged.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEmptyView(com.valnoro.tasksys.databinding.TsEmptyViewBinding EmptyView, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAddressContent(com.valnoro.tasksys.databinding.ViewInoutAddressContentBinding AddressContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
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
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a bit set while the children run
            // below is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the nested bindings have work to run, and they run in the same order that
        // invalidateAll uses.
        executeBindingsOn(timeContent);
        executeBindingsOn(addressContent);
        executeBindingsOn(mboundView21);
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeContent
        flag 1 (0x2L): emptyView
        flag 2 (0x4L): addressContent
        flag 3 (0x8L): null
    flag mapping end*/
}
