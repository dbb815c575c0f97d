/*
 * Concrete binding for ts_fragment_bucket with six mapped slots. The slots are the root
 * RelativeLayout (0), an inner LinearLayout (1), the toolbar include (2), the empty-view include
 * (3), the pager (4) and the tabs (5). The two includes are the observed local fields: 0 is the
 * toolbar and 1 is the empty view. mDirtyFlags uses 0x1 and 0x2 for changes reported by those
 * children, and 0x4 for a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to both children, so the children stay in step with the parent.
 */
package com.valnoro.tasksys.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.R;

public class TsFragmentBucketBindingImpl extends TsFragmentBucketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots. Includes are declared per parent slot: the toolbar sits under index 0 and the
        // empty view under index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar layout lives inside the root (slot 0), and its binding goes into slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar_logo"},
            new int[] {2},
            new int[] {R.layout.view_toolbar_logo});
        // The empty view lives inside the LinearLayout at slot 1, and its binding goes into slot
        // 3.
        sIncludes.setIncludes(1, 
            new String[] {"ts_empty_view"},
            new int[] {3},
            new int[] {R.layout.ts_empty_view});
        sViewsWithIds = new SparseIntArray();
        // Pager and tabs are found by id into slots 4 and 5, which match the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.bucket_pager, 4);
        sViewsWithIds.put(R.id.bucket_tabs, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TsFragmentBucketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TsFragmentBucketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one for each included binding observed through
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.valnoro.tasksys.databinding.TsEmptyViewBinding) bindings[3]
            , (com.valnoro.tasksys.databinding.ViewToolbarLogoBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Both container layouts are mapped views. Their tags are cleared once they have been
        // mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any child-change bits, since a full rebind covers them.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated before this parent requests a rebind, so the single pass
        // has work for each.
        toolbarContent.invalidateAll();
        emptyViewContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in order and returns at the first one with pending work.
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        if (emptyViewContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same lifecycle owner is passed to both children, so they observe on the same
        // lifecycle as this parent.
        toolbarContent.setLifecycleOwner(lifecycleOwner);
        emptyViewContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar and 1 is the empty view, matching the two included
                // bindings. Any other id returns false.
                return onChangeToolbarContent((com.valnoro.tasksys.databinding.ViewToolbarLogoBinding) object, fieldId);
            case 1 :
                return onChangeEmptyViewContent((com.valnoro.tasksys.databinding.TsEmptyViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarContent(com.valnoro.tasksys.databinding.ViewToolbarLogoBinding ToolbarContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A fieldId 0 change from the toolbar sets 0x1. Other field ids are ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyViewContent(com.valnoro.tasksys.databinding.TsEmptyViewBinding EmptyViewContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A fieldId 0 change from the empty view sets 0x2, distinct from the toolbar
                    // bit, so their sources can be told apart.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset under the lock. Changes during the pass mark the next
            // pass, and the copied value is not used further.
            mDirtyFlags = 0;
        }
        // The toolbar runs first, then the empty view, and both finish within this parent's pass.
        executeBindingsOn(toolbarContent);
        executeBindingsOn(emptyViewContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
