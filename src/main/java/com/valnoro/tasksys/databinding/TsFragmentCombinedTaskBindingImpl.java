/*
 * Binds the combined task screen layout by mapping the inflated view tree into a twelve-slot array
 * and handing the typed views and three included child bindings to the superclass. A lock-guarded
 * dirty-flag word records which child changed or whether everything must be redrawn. Child change
 * notices arrive through onFieldChange and set one bit each, and invalidateAll sets the
 * full-refresh bit. executeBindings clears the word under the object lock and then runs each child
 * binding. Invalidation, lifecycle owners and pending-work checks are passed down to the same
 * three children in the same order.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class TsFragmentCombinedTaskBindingImpl extends TsFragmentCombinedTaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots match the count given to mapBindings below. Each setIncludes call names the
        // slot of the parent view, the slot that stores the included binding, and its layout. So
        // the root in slot 0 includes the actions layout into slot 5, slot 1 includes the network
        // banner into slot 3, and slot 2 includes the empty view into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"view_lifecycle_actions"},
            new int[] {5},
            new int[] {com.valnoro.tasksys.R.layout.view_lifecycle_actions});
        sIncludes.setIncludes(1, 
            new String[] {"ts_view_net_conn"},
            new int[] {3},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_net_conn});
        sIncludes.setIncludes(2, 
            new String[] {"ts_empty_view"},
            new int[] {4},
            new int[] {com.valnoro.tasksys.R.layout.ts_empty_view});
        // Views found by resource id rather than by binding tag take slots 6 to 11, and these
        // numbers must agree with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_content, 6);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 7);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_content, 8);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.scanner_info, 9);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.task_refresh_view, 10);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.task_list, 11);
    }
    // views
    @NonNull
    private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public TsFragmentCombinedTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array that the private constructor then casts
        // slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TsFragmentCombinedTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: id 0 is bottomSheet and id 1 is
        // tsEmptyView, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.valnoro.tasksys.tasksys.scanner.BtScannerStatusLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[8]
            , (com.valnoro.common.customwidget.RecyclerViewX) bindings[11]
            , (com.valnoro.common.customwidget.SwipeRefreshLayoutX) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[4]
            );
        // The binding tags are only needed while mapping, so they are cleared here and on
        // mboundView2 and statusContent below.
        this.contents.setTag(null);
        this.mboundView1 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.statusContent.setTag(null);
        // setRootTag links root to this binding so a later lookup from the view finds it.
        // invalidateAll must come after every field is assigned because it calls into all three
        // children.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. The full-refresh bit 0x4 replaces any pending
                // child bits, since executeBindings runs every child anyway.
                mDirtyFlags = 0x4L;
        }
        // Each child is invalidated too, so its own pass redraws everything, and requestRebind
        // then schedules this binding's pass.
        mboundView1.invalidateAll();
        tsEmptyView.invalidateAll();
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags under the lock, then each child without it. Pending work
        // anywhere gives true; for example, flags of 0 with tsEmptyView pending still return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (tsEmptyView.hasPendingBindings()) {
            return true;
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner, including null, is forwarded to all three included bindings so they share it
        // with this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        tsEmptyView.setLifecycleOwner(lifecycleOwner);
        bottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which observed child fired. Ids other than 0 and 1 fall through to
        // false, so nothing is marked.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomSheet((com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding) object, fieldId);
            case 1 :
                return onChangeTsEmptyView((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheet(com.valnoro.tasksys.databinding.ViewLifecycleActionsBinding BottomSheet, int fieldId) {
        // Only field id 0 marks the child dirty. From flags 0x0 this yields 0x1 and returns true,
        // while any other field id returns false with the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTsEmptyView(com.valnoro.tasksys.databinding.TsEmptyViewBinding TsEmptyView, int fieldId) {
        // This follows the same rule as onChangeBottomSheet but uses bit 0x2, so flags of 0x1
        // become 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a child change that lands while
        // the children execute sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in the same order used by invalidateAll and setLifecycleOwner.
        executeBindingsOn(mboundView1);
        executeBindingsOn(tsEmptyView);
        executeBindingsOn(bottomSheet);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheet
        flag 1 (0x2L): tsEmptyView
        flag 2 (0x4L): null
    flag mapping end*/
}
