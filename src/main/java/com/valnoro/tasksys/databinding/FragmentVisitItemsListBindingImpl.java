/*
 * Concrete binding for the visit-items layout, built on a 17-slot array. A static table tells the
 * data binding library which slots hold the root, three tagged containers, six included sub-layout
 * bindings and seven views found by id, and the constructor casts those slots into the inherited
 * fields. The class's own state is mDirtyFlags, guarded by synchronized(this): bits 0 to 4 mark a
 * changed nested binding and bit 5 marks a full invalidation. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each fan out to all six nested bindings. No variables or
 * expressions are bound here, and executeBindings only clears the flags and runs the children.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.BR;

public class FragmentVisitItemsListBindingImpl extends FragmentVisitItemsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized 17 to match the array that mapBindings fills. setIncludes(i, names,
        // slots, layouts) says the container in slot i includes those layouts and that their
        // bindings go into those slots. Container slot 0 is the root, and its single include lands
        // in slot 9, which is read below as itemsActionLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"clerk_action_layout"},
            new int[] {9},
            new int[] {com.valnoro.tasksys.R.layout.clerk_action_layout});
        sIncludes.setIncludes(1, 
            new String[] {"view_inout_name_content"},
            new int[] {4},
            new int[] {com.valnoro.tasksys.R.layout.view_inout_name_content});
        // Container slot 2 holds three includes that land in slots 5, 6 and 7, read below as
        // timeContent, addressContent and visitDescContent.
        sIncludes.setIncludes(2, 
            new String[] {"view_inout_visit_time_content", "view_inout_visit_address_content", "view_visit_desc_content"},
            new int[] {5, 6, 7},
            new int[] {com.valnoro.tasksys.R.layout.view_inout_visit_time_content,
                com.valnoro.tasksys.R.layout.view_inout_visit_address_content,
                com.valnoro.tasksys.R.layout.view_visit_desc_content});
        // Slot 3 is the statusContent RelativeLayout; the binding for its ts_view_net_conn include
        // lives in com.valnoro.common.databinding, lands in slot 8 and is kept only in
        // mboundView3.
        sIncludes.setIncludes(3, 
            new String[] {"ts_view_net_conn"},
            new int[] {8},
            new int[] {com.valnoro.tasksys.R.layout.ts_view_net_conn});
        // Views located by resource id rather than by tag fill slots 10 to 16; mapBindings puts
        // each view whose id appears here into the slot paired with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_content, 10);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.collapse_toolbar, 11);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.header_info_container, 12);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.call_contact, 13);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.toolbar, 14);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.sync_status_content, 15);
        sViewsWithIds.put(com.valnoro.tasksys.R.id.task_list, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The containers in slots 1 and 2 are held privately only so that their lookup tags can be
     * cleared in the constructor, and no public field exposes them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * This is the binding of the ts_view_net_conn include in slot 8; it has no public field, but
     * it is invalidated, queried, given the lifecycle owner and executed along with the other five
     * nested bindings.
     */
    @NonNull
    private final com.valnoro.common.databinding.TsViewNetConnBinding mboundView3;

    public FragmentVisitItemsListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 17-slot array that sIncludes and
        // sViewsWithIds describe; the private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentVisitItemsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 5 is the number of local observed slots, one per case in onFieldChange. The
        // slot indices below must stay in step with the static tables: for example, addressContent
        // is slot 6 because it is the second include of container slot 2.
        super(bindingComponent, root, 5
            , (com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBinding) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (com.valnoro.tasksys.databinding.ClerkActionLayoutBinding) bindings[9]
            , (com.valnoro.tasksys.databinding.ViewInoutNameContentBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.valnoro.tasksys.tasksys.buckets.BucketSyncStatusLayout) bindings[15]
            , (com.valnoro.common.customwidget.RecyclerViewX) bindings[16]
            , (com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) bindings[7]
            );
        // The root and the three containers were found by tag, so each of their tags is cleared
        // once the view is captured.
        this.contents.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.valnoro.common.databinding.TsViewNetConnBinding) bindings[8];
        setContainedBinding(this.mboundView3);
        this.statusContent.setTag(null);
        // Attaches this binding to the root view so the library can find it again from that view;
        // invalidateAll then replaces the all-ones initial flags with 0x20 and schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 belongs to no nested binding, and setting it alone is enough for
                // hasPendingBindings to report true until executeBindings clears it.
                mDirtyFlags = 0x20L;
        }
        // Each child keeps its own flags, so the children are invalidated directly; setting the
        // parent's bit does not reach them.
        nameContent.invalidateAll();
        timeContent.invalidateAll();
        addressContent.invalidateAll();
        visitDescContent.invalidateAll();
        mboundView3.invalidateAll();
        itemsActionLayout.invalidateAll();
        // requestRebind schedules a binding pass rather than running executeBindings during this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own flags are checked under the lock first, then each child is asked in
        // turn, stopping at the first one that has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nameContent.hasPendingBindings()) {
            return true;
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
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (itemsActionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept: any id and value are accepted, nothing is stored, and true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to every nested binding, so each sub-layout runs under the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        nameContent.setLifecycleOwner(lifecycleOwner);
        timeContent.setLifecycleOwner(lifecycleOwner);
        addressContent.setLifecycleOwner(lifecycleOwner);
        visitDescContent.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        itemsActionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId numbers the nested bindings in the same order as dirty bits 0 to 4; an id
        // outside 0 to 4 falls through and returns false, which means nothing was marked.
        switch (localFieldId) {
            case 0 :
                return onChangeItemsActionLayout((com.valnoro.tasksys.databinding.ClerkActionLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTimeContent((com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding) object, fieldId);
            case 2 :
                return onChangeVisitDescContent((com.valnoro.tasksys.databinding.ViewVisitDescContentBinding) object, fieldId);
            case 3 :
                return onChangeNameContent((com.valnoro.tasksys.databinding.ViewInoutNameContentBinding) object, fieldId);
            case 4 :
                return onChangeAddressContent((com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemsActionLayout(com.valnoro.tasksys.databinding.ClerkActionLayoutBinding ItemsActionLayout, int fieldId) {
        // Only BR._all, meaning the whole child changed, sets a bit and returns true; a change to
        // any single field of the child returns false and leaves the flags alone.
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
    private boolean onChangeTimeContent(com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBinding TimeContent, int fieldId) {
        // For example, a BR._all change from timeContent arrives as localFieldId 1 and ORs in 0x2,
        // so flags of 0x20 become 0x22.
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
    private boolean onChangeVisitDescContent(com.valnoro.tasksys.databinding.ViewVisitDescContentBinding VisitDescContent, int fieldId) {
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
    private boolean onChangeNameContent(com.valnoro.tasksys.databinding.ViewInoutNameContentBinding NameContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAddressContent(com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBinding AddressContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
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
            // The flags are read and zeroed in one synchronized block, so a bit set by
            // onFieldChange while the children run below is kept for the next pass instead of
            // being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the nested bindings have work to run, and they run in the same order that
        // invalidateAll uses.
        executeBindingsOn(nameContent);
        executeBindingsOn(timeContent);
        executeBindingsOn(addressContent);
        executeBindingsOn(visitDescContent);
        executeBindingsOn(mboundView3);
        executeBindingsOn(itemsActionLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemsActionLayout
        flag 1 (0x2L): timeContent
        flag 2 (0x4L): visitDescContent
        flag 3 (0x8L): nameContent
        flag 4 (0x10L): addressContent
        flag 5 (0x20L): null
    flag mapping end*/
}
